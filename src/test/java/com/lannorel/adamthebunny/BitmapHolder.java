/*
 * A SurfaceHolder for tests that draws into one ARGB bitmap. When gated, lockCanvas on the game
 * thread blocks until the test releases go, and unlockCanvasAndPost releases drawn. So each
 * frame() call lets exactly one frame through and waits for it to be posted. close makes
 * lockCanvas return null from then on and frees a thread already blocked on go. The other
 * callbacks and settings do nothing.
 */
package com.lannorel.adamthebunny;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The display's part in a run under Robolectric, which has no real surface: a SurfaceHolder whose
 * canvas draws on a Bitmap. A gated holder lets the game thread draw one frame each time the run
 * asks for it.
 */
final class BitmapHolder implements SurfaceHolder {
    final Bitmap bitmap;
    /**
     * Permits the test has granted; the game thread takes one for each canvas.
     */
    private final Semaphore go = new Semaphore(0);
    /**
     * Permits for posted frames; frame() takes one per call.
     */
    private final Semaphore drawn = new Semaphore(0);
    private final boolean gated;
    /**
     * Volatile because the test thread sets it while the game thread reads it in lockCanvas.
     */
    private volatile boolean closed;

    BitmapHolder(int width, int height, boolean gated) {
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.gated = gated;
    }

    /** Lets one frame through and waits until it has been drawn. */
    void frame() throws InterruptedException {
        go.release();
        // The ten-second limit turns a stalled or ended game thread into a failed test instead of
        // a hang.
        if (!drawn.tryAcquire(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the game thread drew no frame");
        }
    }

    /** Gives no more canvas, as a surface that has gone; the game thread then skips its frames. */
    void close() {
        closed = true;
        // Frees a game thread already waiting in lockCanvas, which then sees closed and gets null.
        go.release();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // An ungated holder hands out a canvas at once, for every frame.
        if (gated && !closed) {
            go.acquireUninterruptibly();
        }
        // Each canvas is new but draws on the same bitmap, so each frame draws over the last.
        return closed ? null : new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Only signals the waiting test, since the canvas drew straight into the bitmap.
        drawn.release();
    }

    @Override
    public Rect getSurfaceFrame() {
        // Matches the bitmap, which is 800x480 as GameHost makes it.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
