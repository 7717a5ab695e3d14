/*
 * Runs a timed jumping game on a SurfaceView. The constructor loads every sprite and a 20-level
 * table. surfaceChanged lays out the scene from the surface size and starts the inner GameThread,
 * and surfaceDestroyed stops and joins it. Each frame the thread scrolls the background, draws
 * five stubs with the next target flashing, moves the bunny through idle, jump, fall and vanish
 * states, and turns swipes into jumps while the countdown runs. When a round ends, all stub vanish
 * effects play and then randomizeRound and prepareJump deal the next round. saveState and
 * loadState write and read matching SharedPreferences keys.
 */
package com.lannorel.adamthebunny;

import animation.BaseSprite;
import animation.BunnyFall;
import animation.BunnyIdle;
import animation.BunnyJump;
import animation.BunnyVanish;
import animation.CountdownDisplay;
import animation.FlashAnimation1;
import animation.FlashAnimation2;
import animation.FlashAnimation3;
import animation.FlashAnimation4;
import animation.FlashAnimation5;
import animation.Hud;
import animation.LevelInfo;
import animation.PositionedSprite;
import animation.ScrollLayer;
import animation.ScrollingBackground;
import animation.SoundManager;
import animation.SpriteLayer;
import animation.Stub4Animation;
import animation.Stub5Animation;
import animation.StubOneAnimation;
import animation.StubThreeAnimation;
import animation.StubTwoAnimation;
import animation.StubVanish1;
import animation.StubVanish2;
import animation.StubVanish3;
import animation.StubVanish4;
import animation.SwipeDetector;
import animation.TouchTrackers;
import animation.VanishAnimation;
import util.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * Keeps all game state in public fields that the view, its render thread and the hosting activity
 * share. The getters and setters only read or store a field; setters for reference fields first
 * pass the value to Util.checkNotNull. Frame drawing, layout and commitState all lock on the
 * surface holder.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
   /**
    * Indexed by stub id 0..4. Slot i is the same stub as stubsFlash[i] and stubsVanishEffect[i],
    * and randomizeRound writes one shared position into all three.
    */
   public PositionedSprite[] stubs;
   /**
    * For the stub the next jump must land on, this sprite is drawn in place of its plain stubs
    * entry.
    */
   public SpriteLayer[] stubsFlash;
   /**
    * All five are activated together when a round ends. drawFrame checks only the one for the stub
    * in column 4 to tell whether the round-end animation is still running.
    */
   public BaseSprite[] stubsVanishEffect;
   /**
    * Twenty entries, one per level. Each carries a preference key, a best score, a lock flag, a
    * jumps count and countdown seconds.
    */
   public LevelInfo[] levels;
   /**
    * While true, the render thread calls drawPaused instead of drawFrame, so no time passes, no
    * input is read and no round changes. drawFrame sets it when it launches NextActivity.
    */
   public boolean doNothing;
   /**
    * Besides giving canvases, this object is the lock shared by the render loop, initLayout and
    * commitState.
    */
   public SurfaceHolder surfaceHolder;
   public GameThread gameThread;
   /**
    * Column-to-stub map: stubsId[c] is the stub id shown in column c, with column 0 leftmost. It
    * stays all zeros until randomizeRound copies a row of randStubsId into it.
    */
   public int[] stubsId = {0, 0, 0, 0, 0};
   /**
    * Zero-based level index into levels; the HUD shows level + 1.
    */
   public int level;
   public Activity playActivity;
   public SoundManager musicSound;
   public ScrollingBackground background;
   public Hud hud;
   public BunnyIdle bunny;
   public BunnyJump bunnyJump;
   public StubOneAnimation stub1;
   public StubTwoAnimation stub2;
   public StubThreeAnimation stub3;
   public Stub4Animation stub4;
   public Stub5Animation stub5;
   public FlashAnimation1 stubFlash1;
   public FlashAnimation2 stubFlash2;
   public FlashAnimation3 stubFlash3;
   public FlashAnimation4 stubFlash4;
   public FlashAnimation5 stubFlash5;
   public BunnyFall bunnyFallEffect;
   public BunnyVanish bunnyVanishEffect;
   public StubVanish1 stubVanishEffect1;
   public StubVanish2 stubVanishEffect2;
   public StubVanish3 stubVanishEffect3;
   public StubVanish4 stubVanishEffect4;
   public VanishAnimation stubVanishEffect5;
   /**
    * Width of each of the six equal gaps around and between the five stub columns. The same value
    * is the bottom margin in spaceY.
    */
   public int marginLRB;
   /**
    * Lowest Y a stub origin may get. It keeps the bunny's jump arc below the top margin.
    */
   public int marginTop;
   /**
    * Exclusive upper bound for the random stub Y chosen in randomizeRound.
    */
   public int spaceY;
   /**
    * Bunny X offset from a stub's origin X that roughly centres the bunny on the stub.
    */
   public int bunnyStartX;
   /**
    * Amount subtracted from a stub's origin Y to get the bunny's Y while it stands on that stub.
    */
   public int bunnyStartY;
   public double jumpHeight;
   /**
    * Horizontal distance the bunny travels when it falls off the left side after a swipe away from
    * the target.
    */
   public int fallLeft;
   /**
    * Horizontal distance the bunny travels when it falls off the right side.
    */
   public int fallRight;
   public CountdownDisplay countdown;
   /**
    * Rounds ended since NextActivity was last opened. Reaching 10 opens it again and resets this
    * to 0.
    */
   public int nextRoundCounter;
   /**
    * Seconds the countdown restarts from. initLayout copies the value from the current level.
    */
   public int countdownSeconds;
   /**
    * Jumps completed in the current round, which is also the index into jumpsIndex of the next
    * target.
    */
   public int jumpsCounter;
   /**
    * Jumps the current level requires per round. randomizeRound copies it from the level table.
    */
   public int jumps;
   /**
    * Column index (not stub id) of the stub the bunny stands on. Map it through stubsId to reach a
    * sprite.
    */
   public int actualStub;
   /**
    * Target column for each jump of the round, written by randomizeRound from jumpsCounter up to
    * jumps. Its 40 slots equal the largest jumps count in the level table, so a level with more
    * jumps would overrun it.
    */
   public int[] jumpsIndex = new int[40];
   /**
    * Twenty column-to-stub arrangements, each a permutation of 0..4, so every stub appears in
    * exactly one column. randomizeRound picks a row with nextInt(20), so the table must keep at
    * least 20 rows.
    */
   public int[][] randStubsId = {{0, 1, 2, 3, 4}, {4, 3, 2, 1, 0}, {1, 0, 2, 3, 4},
                                  {4, 1, 2, 3, 0}, {2, 0, 1, 4, 3}, {1, 2, 3, 4, 0},
                                  {3, 2, 1, 0, 4}, {0, 2, 1, 3, 4}, {4, 1, 3, 2, 0},
                                  {2, 4, 3, 0, 1}, {2, 3, 4, 0, 1}, {2, 1, 0, 4, 3},
                                  {0, 1, 2, 4, 3}, {3, 0, 1, 4, 2}, {0, 3, 2, 1, 4},
                                  {3, 4, 0, 1, 2}, {1, 0, 4, 3, 2}, {0, 1, 3, 2, 4},
                                  {3, 4, 0, 1, 2}, {4, 0, 1, 2, 3}};
   /**
    * Wall-clock time in milliseconds of the last frame. The next frame's elapsed time is measured
    * from it.
    */
   public long lastTime;
   /**
    * Holds two swipe detectors, left and right. handleInput reads them and resets whichever one it
    * consumes.
    */
   public TouchTrackers gesture;
   /**
    * Rounds cleared by finishing every jump in the current set of ten. It is folded into the
    * level's best score and reset to 0 when NextActivity opens.
    */
   public int score;
   public boolean music = true;
   public boolean sound = true;
   /**
    * Set once initLayout has done its full layout. Later surface changes then only refresh
    * lastTime.
    */
   public boolean isInit;
   /**
    * When true, randomizeRound keeps the current jumpsCounter and actualStub instead of starting
    * over. initLayout clears it after its first layout.
    */
   public boolean isSavedInstanceState;


   /**
    * Registers itself as the holder callback and loads every sprite from the context's resources.
    * The CountdownDisplay is built while countdownSeconds is still 0; initLayout later resets it
    * with the level's seconds.
    */
   public GameView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      SurfaceHolder holder = this.getHolder();
      holder.addCallback(this);
      this.surfaceHolder = holder;
      Resources res = context.getResources();
      PositionedSprite[] stubArray = new PositionedSprite[5];

      // These three loops fill each array with instances of a single class. Every slot is then
      // overwritten with the dedicated sprites further down.
      for(int index = 0; index < 5; ++index) {
         Util.checkExpressionNotNull(res, "res");
         stubArray[index] = new StubOneAnimation(res);
      }

      this.stubs = stubArray;
      SpriteLayer[] flashArray = new SpriteLayer[5];

      for(int index = 0; index < 5; ++index) {
         Util.checkExpressionNotNull(res, "res");
         flashArray[index] = new FlashAnimation1(res);
      }

      this.stubsFlash = flashArray;
      BaseSprite[] vanishArray = new BaseSprite[5];

      for(int index = 0; index < 5; ++index) {
         Util.checkExpressionNotNull(res, "res");
         vanishArray[index] = new StubVanish1(res);
      }

      this.stubsVanishEffect = vanishArray;
      // Levels get two passes. The first fills levelArray. The second replaces each entry with a
      // fresh LevelInfo and gives it its key.
      LevelInfo[] levelArray = new LevelInfo[20];
      int levelIndex = 0;

      // The loop runs until all 20 entries exist; the rest of construction happens inside its exit
      // branch and ends with the return below.
      while(true) {
         if(levelIndex >= 20) {
            this.levels = levelArray;
            this.musicSound = new SoundManager(context);
            Util.checkExpressionNotNull(res, "res");
            this.background = new ScrollingBackground(res);
            this.hud = new Hud(res);
            this.bunny = new BunnyIdle(res);
            this.bunnyJump = new BunnyJump(res);
            this.stub1 = new StubOneAnimation(res);
            this.stub2 = new StubTwoAnimation(res);
            this.stub3 = new StubThreeAnimation(res);
            this.stub4 = new Stub4Animation(res);
            this.stub5 = new Stub5Animation(res);
            this.stubFlash1 = new FlashAnimation1(res);
            this.stubFlash2 = new FlashAnimation2(res);
            this.stubFlash3 = new FlashAnimation3(res);
            this.stubFlash4 = new FlashAnimation4(res);
            this.stubFlash5 = new FlashAnimation5(res);
            this.bunnyFallEffect = new BunnyFall(res);
            this.bunnyVanishEffect = new BunnyVanish(res);
            this.stubVanishEffect1 = new StubVanish1(res);
            this.stubVanishEffect2 = new StubVanish2(res);
            this.stubVanishEffect3 = new StubVanish3(res);
            this.stubVanishEffect4 = new StubVanish4(res);
            this.stubVanishEffect5 = new VanishAnimation(res);
            // Wires slot i of the stub, flash and vanish arrays to the sprites for stub i.
            // randomizeRound relies on that shared index to keep the three positioned together.
            PositionedSprite[] stubSlots = this.stubs;
            stubSlots[0] = this.stub1;
            stubSlots[1] = this.stub2;
            stubSlots[2] = this.stub3;
            stubSlots[3] = this.stub4;
            stubSlots[4] = this.stub5;
            SpriteLayer[] flashSlots = this.stubsFlash;
            flashSlots[0] = this.stubFlash1;
            flashSlots[1] = this.stubFlash2;
            flashSlots[2] = this.stubFlash3;
            flashSlots[3] = this.stubFlash4;
            flashSlots[4] = this.stubFlash5;
            BaseSprite[] vanishSlots = this.stubsVanishEffect;
            vanishSlots[0] = this.stubVanishEffect1;
            vanishSlots[1] = this.stubVanishEffect2;
            vanishSlots[2] = this.stubVanishEffect3;
            vanishSlots[3] = this.stubVanishEffect4;
            vanishSlots[4] = this.stubVanishEffect5;
            int keyIndex = 0;

            // Second level pass. Its exit branch sets the level table and returns from the
            // constructor.
            while(true) {
               if(keyIndex >= 20) {
                  // Levels come in pairs with the same jumps count, rising by 4 from 4 to 40. The
                  // second level of each pair gives fewer seconds; for example levels 0 and 1 both
                  // need 4 jumps, with 6 and 4 seconds.
                  this.levels[0].setJumps(4);
                  this.levels[0].setCountdownSeconds(6);
                  this.levels[1].setJumps(4);
                  this.levels[1].setCountdownSeconds(4);
                  this.levels[2].setJumps(8);
                  this.levels[2].setCountdownSeconds(10);
                  this.levels[3].setJumps(8);
                  this.levels[3].setCountdownSeconds(7);
                  this.levels[4].setJumps(12);
                  this.levels[4].setCountdownSeconds(15);
                  this.levels[5].setJumps(12);
                  this.levels[5].setCountdownSeconds(11);
                  this.levels[6].setJumps(16);
                  this.levels[6].setCountdownSeconds(19);
                  this.levels[7].setJumps(16);
                  this.levels[7].setCountdownSeconds(15);
                  this.levels[8].setJumps(20);
                  this.levels[8].setCountdownSeconds(24);
                  this.levels[9].setJumps(20);
                  this.levels[9].setCountdownSeconds(19);
                  this.levels[10].setJumps(24);
                  this.levels[10].setCountdownSeconds(29);
                  this.levels[11].setJumps(24);
                  this.levels[11].setCountdownSeconds(22);
                  this.levels[12].setJumps(28);
                  this.levels[12].setCountdownSeconds(33);
                  this.levels[13].setJumps(28);
                  this.levels[13].setCountdownSeconds(26);
                  this.levels[14].setJumps(32);
                  this.levels[14].setCountdownSeconds(38);
                  this.levels[15].setJumps(32);
                  this.levels[15].setCountdownSeconds(31);
                  this.levels[16].setJumps(36);
                  this.levels[16].setCountdownSeconds(44);
                  this.levels[17].setJumps(36);
                  this.levels[17].setCountdownSeconds(35);
                  this.levels[18].setJumps(40);
                  this.levels[18].setCountdownSeconds(49);
                  this.levels[19].setJumps(40);
                  this.levels[19].setCountdownSeconds(37);
                  // Created last, after the level table, while countdownSeconds still holds its
                  // default of 0.
                  this.countdown = new CountdownDisplay(res, this.countdownSeconds);
                  this.gesture = new TouchTrackers();
                  return;
               }

               LevelInfo info = new LevelInfo();
               this.levels[keyIndex] = info;
               // The name from LevelInfo.names becomes the prefix of this level's preference keys,
               // so names needs at least 20 entries and their order fixes which stored score
               // belongs to which level.
               this.levels[keyIndex].setKey(LevelInfo.names[keyIndex]);
               ++keyIndex;
            }
         }

         levelArray[levelIndex] = new LevelInfo();
         ++levelIndex;
      }
   }

   /**
    * Saves under the holder lock so a frame cannot change scores or offsets halfway through the
    * save. apply then commits the edits in the background.
    */
   public final void commitState(SharedPreferences.Editor editor) {
      synchronized(this.surfaceHolder) {
         this.saveState(editor);
         editor.apply();
      }
   }

   public final int getMActualStub() {
      return this.actualStub;
   }

   public final ScrollingBackground getMBackground() {
      return this.background;
   }

   public final BunnyIdle getMBunny() {
      return this.bunny;
   }

   public final BunnyFall getMBunnyFallEffect() {
      return this.bunnyFallEffect;
   }

   public final BunnyJump getMBunnyJump() {
      return this.bunnyJump;
   }

   public final int getMBunnyStartX() {
      return this.bunnyStartX;
   }

   public final int getMBunnyStartY() {
      return this.bunnyStartY;
   }

   public final BunnyVanish getMBunnyVanishEffect() {
      return this.bunnyVanishEffect;
   }

   public final CountdownDisplay getMCountdown() {
      return this.countdown;
   }

   public final int getMCountdownSeconds() {
      return this.countdownSeconds;
   }

   public final boolean getMDoNothing() {
      return this.doNothing;
   }

   public final int getMFallLeft() {
      return this.fallLeft;
   }

   public final int getMFallRight() {
      return this.fallRight;
   }

   public final GameThread getMGameThread() {
      return this.gameThread;
   }

   public final TouchTrackers getMGesture() {
      return this.gesture;
   }

   public final boolean getMIsInit() {
      return this.isInit;
   }

   public final boolean getMIsSavedInstanceState() {
      return this.isSavedInstanceState;
   }

   public final double getMJumpHeight() {
      return this.jumpHeight;
   }

   public final int getMJumps() {
      return this.jumps;
   }

   public final int getMJumpsCounter() {
      return this.jumpsCounter;
   }

   public final int[] getMJumpsIndex() {
      return this.jumpsIndex;
   }

   public final long getMLastTime() {
      return this.lastTime;
   }

   public final int getMLevel() {
      return this.level;
   }

   public final LevelInfo[] getMLevels() {
      return this.levels;
   }

   public final int getMMarginLRB() {
      return this.marginLRB;
   }

   public final int getMMarginTop() {
      return this.marginTop;
   }

   public final boolean getMMusic() {
      return this.music;
   }

   public final SoundManager getMMusicSound() {
      return this.musicSound;
   }

   public final int getMNextRoundCounter() {
      return this.nextRoundCounter;
   }

   /**
    * When no activity is set, Util.fail is called with the field name. If it returns, throw null
    * raises a NullPointerException, so this never returns null.
    */
   public final Activity getMPlayActivity() {
      Activity activity = this.playActivity;
      if(activity == null) {
         Util.fail("mPlayActivity");
         throw null;
      }

      return activity;
   }

   public final int[][] getMRandStubsId() {
      return this.randStubsId;
   }

   public final int getMScore() {
      return this.score;
   }

   public final boolean getMSound() {
      return this.sound;
   }

   public final int getMSpaceY() {
      return this.spaceY;
   }

   public final Hud getMHud() {
      return this.hud;
   }

   public final StubOneAnimation getMStub1() {
      return this.stub1;
   }

   public final StubTwoAnimation getMStub2() {
      return this.stub2;
   }

   public final StubThreeAnimation getMStub3() {
      return this.stub3;
   }

   public final Stub4Animation getMStub4() {
      return this.stub4;
   }

   public final Stub5Animation getMStub5() {
      return this.stub5;
   }

   public final FlashAnimation1 getMStubFlash1() {
      return this.stubFlash1;
   }

   public final FlashAnimation2 getMStubFlash2() {
      return this.stubFlash2;
   }

   public final FlashAnimation3 getMStubFlash3() {
      return this.stubFlash3;
   }

   public final FlashAnimation4 getMStubFlash4() {
      return this.stubFlash4;
   }

   public final FlashAnimation5 getMStubFlash5() {
      return this.stubFlash5;
   }

   public final StubVanish1 getMStubVanishEffect1() {
      return this.stubVanishEffect1;
   }

   public final StubVanish2 getMStubVanishEffect2() {
      return this.stubVanishEffect2;
   }

   public final StubVanish3 getMStubVanishEffect3() {
      return this.stubVanishEffect3;
   }

   public final StubVanish4 getMStubVanishEffect4() {
      return this.stubVanishEffect4;
   }

   public final VanishAnimation getMStubVanishEffect5() {
      return this.stubVanishEffect5;
   }

   public final PositionedSprite[] getMStubs() {
      return this.stubs;
   }

   public final SpriteLayer[] getMStubsFlash() {
      return this.stubsFlash;
   }

   public final int[] getMStubsId() {
      return this.stubsId;
   }

   public final BaseSprite[] getMStubsVanishEffect() {
      return this.stubsVanishEffect;
   }

   public final SurfaceHolder getMSurfaceHolder() {
      return this.surfaceHolder;
   }

   /**
    * Reads each level's score and lock flag, then level, music, sound and background scroll state,
    * using the same keys saveState writes. Each default is the current in-memory value, so a key
    * never saved leaves the constructor's value unchanged.
    */
   public final void loadState(SharedPreferences preferences) {
      int index = 0;

      while(true) {
         if(index >= 20) {
            this.level = preferences.getInt("mLevel", 0);
            this.music = preferences.getBoolean("mMusic", true);
            this.sound = preferences.getBoolean("mSound", true);
            // Restores both background tile offsets. initLayout replaces a restored second offset
            // only when it is 0.
            ScrollLayer layer = this.background;
            layer.setOffset(preferences.getInt("mX1", 0));
            layer.setSecondOffset(preferences.getInt("mX2", 0));
            layer.setElapsed(preferences.getFloat("mSpeedElapsedX", layer.getElapsed()));
            return;
         }

         // Util.keyFor joins the level key with a suffix, giving one score key and one lock key
         // per level.
         String key = this.levels[index].getKey();
         this.levels[index].setScore(preferences.getInt(Util.keyFor(key, "_mScore"), this.levels[index].getScore()));
         this.levels[index].setLocked(preferences.getBoolean(Util.keyFor(key, "_mLocked"), this.levels[index].isLocked()));
         ++index;
      }
   }

   /**
    * Raises the current level's best score to the running score if that is higher, then pushes the
    * HUD's values. drawFrame calls it after every landing and every new round, so the HUD follows
    * each change in jumps or score.
    */
   public final void prepareJump() {
      LevelInfo[] levelArray = this.levels;
      int current = this.level;
      // Best score only rises. For example, best 3 with score 5 stores 5, while best 7 with score
      // 5 keeps 7.
      if(levelArray[current].getScore() < this.score) {
         levelArray[current].setScore(this.score);
      }

      // The HUD gets the level 1-based, a fixed total of 10 rounds, and the jumps done and
      // required for the round.
      hud.setLevel(this.level + 1);
      hud.setScore(this.score);
      hud.setBestScore(this.levels[this.level].getScore());
      hud.setRounds(10);
      hud.setJumpsDone(this.jumpsCounter);
      hud.setJumps(this.jumps);
   }

   /**
    * Deals a round. It picks a column arrangement, places the five stubs at fixed column X and
    * random Y, plans the target column for each remaining jump, and stands the bunny on its
    * starting stub. It needs marginLRB, spaceY, marginTop and the bunny offsets from initLayout.
    */
   public final void randomizeRound() {
      Random random = new Random();
      int stubWidth = this.stub1.getWidth();
      // The chosen row is stored by reference, so stubsId then points at that row of randStubsId.
      int[] ids = this.randStubsId[random.nextInt(20)];
      this.stubsId = ids;
      BaseSprite[] vanish = this.stubsVanishEffect;
      // Column c gets X = marginLRB * (c + 1) + stubWidth * c. With marginLRB 50 and stubWidth
      // 100, columns sit at 50, 200, 350, 500 and 650. The vanish sprite is set first, and the
      // flash and stub copy its value.
      vanish[ids[0]].setPosX(this.marginLRB);
      SpriteLayer[] flash = this.stubsFlash;
      flash[ids[0]].setX(vanish[ids[0]].getPosX());
      PositionedSprite[] stubArray = this.stubs;
      stubArray[ids[0]].setOriginX(flash[ids[0]].getX());
      vanish = this.stubsVanishEffect;
      vanish[ids[1]].setPosX(this.marginLRB * 2 + stubWidth);
      flash = this.stubsFlash;
      flash[ids[1]].setX(vanish[ids[1]].getPosX());
      stubArray = this.stubs;
      stubArray[ids[1]].setOriginX(flash[ids[1]].getX());
      vanish = this.stubsVanishEffect;
      vanish[ids[2]].setPosX(this.marginLRB * 3 + stubWidth * 2);
      flash = this.stubsFlash;
      flash[ids[2]].setX(vanish[ids[2]].getPosX());
      stubArray = this.stubs;
      stubArray[ids[2]].setOriginX(flash[ids[2]].getX());
      vanish = this.stubsVanishEffect;
      vanish[ids[3]].setPosX(this.marginLRB * 4 + stubWidth * 3);
      flash = this.stubsFlash;
      flash[ids[3]].setX(vanish[ids[3]].getPosX());
      stubArray = this.stubs;
      stubArray[ids[3]].setOriginX(flash[ids[3]].getX());
      vanish = this.stubsVanishEffect;
      vanish[ids[4]].setPosX(this.marginLRB * 5 + stubWidth * 4);
      flash = this.stubsFlash;
      flash[ids[4]].setX(vanish[ids[4]].getPosX());
      stubArray = this.stubs;
      stubArray[ids[4]].setOriginX(flash[ids[4]].getX());

      // Each stub gets its own random Y, which the vanish, flash and stub sprites share.
      for(int index = 0; index < 5; ++index) {
         int id = this.stubsId[index];
         vanish = this.stubsVanishEffect;
         // Random.nextInt needs a positive bound, so spaceY must be above 0 before this runs.
         vanish[id].setPosY(random.nextInt(this.spaceY));
         // Draws that fall below marginTop are raised to it. With spaceY 350 and marginTop 90, Y
         // ends in 90..349 and lands on 90 more often than on any other value.
         if(vanish[id].getPosY() < this.marginTop) {
            vanish[id].setPosY(this.marginTop);
         }

         flash = this.stubsFlash;
         flash[id].setY(vanish[id].getPosY());
         stubArray = this.stubs;
         stubArray[id].setOriginY(flash[id].getY());
      }

      Random jumpRandom = new Random();
      // The jumps count is taken from the level on every call, so a level change takes effect at
      // the next dealt round.
      this.jumps = this.levels[this.level].getJumps();
      // A recreated round keeps its jumps done and the slot the bunny stands on, and deals its
      // remaining targets from there. A recreated round whose jumps are all done is dealt anew.
      if(!this.isSavedInstanceState || this.jumpsCounter == this.jumps) {
         this.jumpsCounter = 0;
         this.actualStub = jumpRandom.nextInt(5);
      }
      // Planning starts from the column the bunny stands on, so the first target always differs
      // from it.
      int firstStub = this.actualStub;
      int previous = firstStub;

      // each jump targets a different stub than the one before it
      for(int jump = this.jumpsCounter; jump < this.jumps; ++jump) {
         int next = previous;
         int tries = 0;
         // Up to ten draws of a column that differs from the previous one.
         while(tries < 10) {
            ++tries;
            next = jumpRandom.nextInt(5);
            if(previous != next) {
               break;
            }
         }

         // If all ten draws repeated the previous column, it is shifted instead: columns 0 to 3
         // move one right and column 4 moves to 3. For example, a previous column of 4 makes the
         // next target 3.
         if(previous == next) {
            if(previous + 1 < 5 || previous == 0) {
               ++next;
            } else {
               --next;
            }
         }

         previous = next;
         // Targets are stored as column indices; drawing and input map them through stubsId to
         // stub ids.
         this.jumpsIndex[jump] = previous;
      }

      // The bunny starts at the column saved before planning, either freshly drawn or kept from a
      // restored round.
      this.actualStub = firstStub;
      BunnyIdle idleBunny = this.bunny;
      // The bunny stands at stub origin X + bunnyStartX and origin Y - bunnyStartY. With origin
      // (200, 140), bunnyStartX 32 and bunnyStartY 20, that gives (232, 120).
      idleBunny.setX(this.stubs[this.stubsId[firstStub]].getOriginX() + this.bunnyStartX);
      idleBunny.setY(this.stubs[this.stubsId[firstStub]].getOriginY() - this.bunnyStartY);
   }

   /**
    * The first call creates the render thread, lays out the scene and only then starts it, so the
    * first frame sees real positions. Later calls store the new holder and call initLayout again,
    * which after the first layout only refreshes lastTime.
    */
   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      Util.checkNotNull(holder, "holder");
      GameThread thread = this.gameThread;
      if(thread == null) {
         GameThread created = new GameThread();
         this.gameThread = created;
         this.surfaceHolder = holder;
         created.initLayout(width, height);
         GameThread started = this.gameThread;
         if(started != null) {
            // running must be true before start, or run would find it false and end at once.
            started.running = true;
         }

         if(started != null) {
            started.start();
         }
      } else {
         this.surfaceHolder = holder;
         thread.initLayout(width, height);
      }

   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      Util.checkNotNull(holder, "holder");
   }

   /**
    * Clears running so the render loop ends after its current frame, and waits for the thread with
    * join so no frame draws onto a destroyed surface. Clearing gameThread makes the next
    * surfaceChanged build a new thread, since a Java thread cannot be started twice.
    */
   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      Util.checkNotNull(holder, "holder");
      GameThread thread = this.gameThread;
      if(thread != null) {
         thread.running = false;
      }

      boolean retry = true;
      while(retry) {
         try {
            thread = this.gameThread;
            if(thread != null) {
               thread.join();
            }
         } catch (InterruptedException e) {
            continue;
         } finally {
            this.gameThread = null;
         }

         retry = false;
      }

   }

   /**
    * Frees the music player and the sound pool held by SoundManager; sounds cannot play through
    * them afterwards.
    */
   public final void release() {
      SoundManager sounds = this.musicSound;
      sounds.getMusic().release();
      sounds.getSoundPool().release();
   }

   /**
    * Folds the running score into the level's best before writing, so a score from an unfinished
    * set of rounds is kept. Writes the same keys loadState reads; it does not apply the editor,
    * which commitState does.
    */
   public final void saveState(SharedPreferences.Editor editor) {
      LevelInfo[] levelArray = this.levels;
      int current = this.level;
      if(levelArray[current].getScore() < this.score) {
         levelArray[current].setScore(this.score);
      }

      int index = 0;

      while(true) {
         if(index >= 20) {
            editor.putInt("mLevel", this.level);
            editor.putBoolean("mMusic", this.music);
            editor.putBoolean("mSound", this.sound);
            ScrollLayer layer = this.background;
            editor.putInt("mX1", layer.getOffset());
            editor.putInt("mX2", layer.getSecondOffset());
            editor.putFloat("mSpeedElapsedX", layer.getElapsed());
            return;
         }

         String key = this.levels[index].getKey();
         editor.putInt(Util.keyFor(key, "_mScore"), this.levels[index].getScore());
         editor.putBoolean(Util.keyFor(key, "_mLocked"), this.levels[index].isLocked());
         ++index;
      }
   }

   public final void setMActualStub(int actualStub) {
      this.actualStub = actualStub;
   }

   public final void setMBackground(ScrollingBackground background) {
      Util.checkNotNull(background, "<set-?>");
      this.background = background;
   }

   public final void setMBunny(BunnyIdle bunny) {
      Util.checkNotNull(bunny, "<set-?>");
      this.bunny = bunny;
   }

   public final void setMBunnyFallEffect(BunnyFall bunnyFallEffect) {
      Util.checkNotNull(bunnyFallEffect, "<set-?>");
      this.bunnyFallEffect = bunnyFallEffect;
   }

   public final void setMBunnyJump(BunnyJump bunnyJump) {
      Util.checkNotNull(bunnyJump, "<set-?>");
      this.bunnyJump = bunnyJump;
   }

   public final void setMBunnyStartX(int bunnyStartX) {
      this.bunnyStartX = bunnyStartX;
   }

   public final void setMBunnyStartY(int bunnyStartY) {
      this.bunnyStartY = bunnyStartY;
   }

   public final void setMBunnyVanishEffect(BunnyVanish bunnyVanishEffect) {
      Util.checkNotNull(bunnyVanishEffect, "<set-?>");
      this.bunnyVanishEffect = bunnyVanishEffect;
   }

   public final void setMCountdown(CountdownDisplay countdown) {
      Util.checkNotNull(countdown, "<set-?>");
      this.countdown = countdown;
   }

   public final void setMCountdownSeconds(int countdownSeconds) {
      this.countdownSeconds = countdownSeconds;
   }

   public final void setMDoNothing(boolean doNothing) {
      this.doNothing = doNothing;
   }

   public final void setMFallLeft(int fallLeft) {
      this.fallLeft = fallLeft;
   }

   public final void setMFallRight(int fallRight) {
      this.fallRight = fallRight;
   }

   public final void setMGameThread(GameThread gameThread) {
      this.gameThread = gameThread;
   }

   public final void setMGesture(TouchTrackers gesture) {
      Util.checkNotNull(gesture, "<set-?>");
      this.gesture = gesture;
   }

   public final void setMIsInit(boolean isInit) {
      this.isInit = isInit;
   }

   public final void setMIsSavedInstanceState(boolean isSavedInstanceState) {
      this.isSavedInstanceState = isSavedInstanceState;
   }

   public final void setMJumpHeight(double jumpHeight) {
      this.jumpHeight = jumpHeight;
   }

   public final void setMJumps(int jumps) {
      this.jumps = jumps;
   }

   public final void setMJumpsCounter(int jumpsCounter) {
      this.jumpsCounter = jumpsCounter;
   }

   public final void setMJumpsIndex(int[] jumpsIndex) {
      Util.checkNotNull(jumpsIndex, "<set-?>");
      this.jumpsIndex = jumpsIndex;
   }

   public final void setMLastTime(long lastTime) {
      this.lastTime = lastTime;
   }

   public final void setMLevel(int level) {
      this.level = level;
   }

   public final void setMLevels(LevelInfo[] levels) {
      Util.checkNotNull(levels, "<set-?>");
      this.levels = levels;
   }

   public final void setMMarginLRB(int marginLRB) {
      this.marginLRB = marginLRB;
   }

   public final void setMMarginTop(int marginTop) {
      this.marginTop = marginTop;
   }

   public final void setMMusic(boolean music) {
      this.music = music;
   }

   public final void setMMusicSound(SoundManager musicSound) {
      Util.checkNotNull(musicSound, "<set-?>");
      this.musicSound = musicSound;
   }

   public final void setMNextRoundCounter(int nextRoundCounter) {
      this.nextRoundCounter = nextRoundCounter;
   }

   public final void setMPlayActivity(Activity playActivity) {
      Util.checkNotNull(playActivity, "<set-?>");
      this.playActivity = playActivity;
   }

   public final void setMRandStubsId(int[][] randStubsId) {
      Util.checkNotNull(randStubsId, "<set-?>");
      this.randStubsId = randStubsId;
   }

   public final void setMScore(int score) {
      this.score = score;
   }

   public final void setMSound(boolean sound) {
      this.sound = sound;
   }

   public final void setMSpaceY(int spaceY) {
      this.spaceY = spaceY;
   }

   public final void setMHud(Hud hud) {
      Util.checkNotNull(hud, "<set-?>");
      this.hud = hud;
   }

   public final void setMStub1(StubOneAnimation stub1) {
      Util.checkNotNull(stub1, "<set-?>");
      this.stub1 = stub1;
   }

   public final void setMStub2(StubTwoAnimation stub2) {
      Util.checkNotNull(stub2, "<set-?>");
      this.stub2 = stub2;
   }

   public final void setMStub3(StubThreeAnimation stub3) {
      Util.checkNotNull(stub3, "<set-?>");
      this.stub3 = stub3;
   }

   public final void setMStub4(Stub4Animation stub4) {
      Util.checkNotNull(stub4, "<set-?>");
      this.stub4 = stub4;
   }

   public final void setMStub5(Stub5Animation stub5) {
      Util.checkNotNull(stub5, "<set-?>");
      this.stub5 = stub5;
   }

   public final void setMStubFlash1(FlashAnimation1 stubFlash1) {
      Util.checkNotNull(stubFlash1, "<set-?>");
      this.stubFlash1 = stubFlash1;
   }

   public final void setMStubFlash2(FlashAnimation2 stubFlash2) {
      Util.checkNotNull(stubFlash2, "<set-?>");
      this.stubFlash2 = stubFlash2;
   }

   public final void setMStubFlash3(FlashAnimation3 stubFlash3) {
      Util.checkNotNull(stubFlash3, "<set-?>");
      this.stubFlash3 = stubFlash3;
   }

   public final void setMStubFlash4(FlashAnimation4 stubFlash4) {
      Util.checkNotNull(stubFlash4, "<set-?>");
      this.stubFlash4 = stubFlash4;
   }

   public final void setMStubFlash5(FlashAnimation5 stubFlash5) {
      Util.checkNotNull(stubFlash5, "<set-?>");
      this.stubFlash5 = stubFlash5;
   }

   public final void setMStubVanishEffect1(StubVanish1 stubVanishEffect1) {
      Util.checkNotNull(stubVanishEffect1, "<set-?>");
      this.stubVanishEffect1 = stubVanishEffect1;
   }

   public final void setMStubVanishEffect2(StubVanish2 stubVanishEffect2) {
      Util.checkNotNull(stubVanishEffect2, "<set-?>");
      this.stubVanishEffect2 = stubVanishEffect2;
   }

   public final void setMStubVanishEffect3(StubVanish3 stubVanishEffect3) {
      Util.checkNotNull(stubVanishEffect3, "<set-?>");
      this.stubVanishEffect3 = stubVanishEffect3;
   }

   public final void setMStubVanishEffect4(StubVanish4 stubVanishEffect4) {
      Util.checkNotNull(stubVanishEffect4, "<set-?>");
      this.stubVanishEffect4 = stubVanishEffect4;
   }

   public final void setMStubVanishEffect5(VanishAnimation stubVanishEffect5) {
      Util.checkNotNull(stubVanishEffect5, "<set-?>");
      this.stubVanishEffect5 = stubVanishEffect5;
   }

   public final void setMStubs(PositionedSprite[] stubs) {
      Util.checkNotNull(stubs, "<set-?>");
      this.stubs = stubs;
   }

   public final void setMStubsFlash(SpriteLayer[] stubsFlash) {
      Util.checkNotNull(stubsFlash, "<set-?>");
      this.stubsFlash = stubsFlash;
   }

   public final void setMStubsId(int[] stubsId) {
      Util.checkNotNull(stubsId, "<set-?>");
      this.stubsId = stubsId;
   }

   public final void setMStubsVanishEffect(BaseSprite[] stubsVanishEffect) {
      Util.checkNotNull(stubsVanishEffect, "<set-?>");
      this.stubsVanishEffect = stubsVanishEffect;
   }

   public final void setMSurfaceHolder(SurfaceHolder surfaceHolder) {
      Util.checkNotNull(surfaceHolder, "<set-?>");
      this.surfaceHolder = surfaceHolder;
   }

   /**
    * Render and game loop. run draws one frame per pass, drawFrame also advances the round and
    * reads input, drawPaused only redraws, and initLayout sets sizes from the surface.
    */
   public final class GameThread extends Thread {
      /**
       * The loop in run checks this before each frame; surfaceDestroyed clears it.
       */
      public boolean running;

      /**
       * Advances the game by the time since the last frame and draws it. It handles the round-end
       * animation, or else draws stubs and the current bunny state, moves between jump, landing,
       * fall and vanish, runs the countdown, and accepts swipes only while the bunny is idle.
       */
      public final void drawFrame(Canvas canvas) {
         Util.checkNotNull(canvas, "canvas");
         long now = System.currentTimeMillis();
         // Elapsed milliseconds since the last frame; a frame 16 ms after the previous one passes
         // dt 16 to every sprite drawn.
         float dt = now - GameView.this.getMLastTime();
         GameView.this.setMLastTime(now);
         GameView.this.getMBackground().scroll(canvas, dt);
         // Round-end branch. All five vanish effects were activated together, so the one in column
         // 4 stands for all of them.
         if(GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[4]].getActive()) {
            int index = 0;

            while(true) {
               if(index >= 5) {
                  // The bunny vanish appears only when the round ended by clearing all jumps or by
                  // timeout, which set its finished flag; a fall does not set it.
                  if(GameView.this.getMBunnyVanishEffect().getFinished()) {
                     GameView.this.getMBunnyVanishEffect().draw(canvas, dt);
                  }

                  // Once the column-4 vanish effect turns inactive while drawing, the round has
                  // ended and the next one is dealt.
                  if(!GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[4]].getActive()) {
                     GameView.this.setMNextRoundCounter(GameView.this.getMNextRoundCounter() + 1);
                     // After the tenth ended round, a new round is dealt for the frames drawn
                     // beneath NextActivity, the best score is stored, the score and counter are
                     // reset and NextActivity opens. doNothing freezes drawing while NextActivity
                     // is shown.
                     if(!(GameView.this.getMNextRoundCounter() < 10)) {
                        // The tenth round deals a fresh round, which drawPaused keeps showing
                        // behind NextActivity. prepareJump runs before the score reset, so the HUD
                        // keeps the old score until its next update. The countdown is not reset on
                        // this path.
                        GameView.this.randomizeRound();
                        GameView.this.prepareJump();
                        LevelInfo[] levelArray = GameView.this.getMLevels();
                        int current = GameView.this.getMLevel();
                        if(levelArray[current].getScore() < GameView.this.getMScore()) {
                           levelArray[current].setScore(GameView.this.getMScore());
                        }

                        GameView.this.setMNextRoundCounter(0);
                        GameView.this.setMScore(0);
                        Intent intent = new Intent(GameView.this.getMPlayActivity(), NextActivity.class);
                        GameView.this.setMDoNothing(true);
                        GameView.this.getMPlayActivity().startActivityForResult(intent, PlayActivity.LEVEL_FINISHED_INTENT);
                     } else {
                        // For rounds 1 to 9 the countdown restarts from the level's seconds before
                        // the new round is dealt.
                        GameView.this.getMCountdown().reset(GameView.this.getMCountdownSeconds());
                        GameView.this.randomizeRound();
                        GameView.this.prepareJump();
                     }
                  }
               } else {
                  GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[index]].draw(canvas, dt);
                  ++index;
                  continue;
               }
               break;
            }
         } else {
            // Active-round branch. Every stub except the target one is drawn plainly.
            int index;
            for(index = 0; index < 5; ++index) {
               // Compares stub ids, mapping the target column through stubsId, and skips the
               // target stub here because its flash sprite is drawn next.
               if(GameView.this.getMStubsId()[index] != GameView.this.getMStubsId()[GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()]]) {
                  GameView.this.getMStubs()[GameView.this.getMStubsId()[index]].draw(canvas, dt);
               }
            }

            GameView.this.getMStubsFlash()[GameView.this.getMStubsId()[GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()]]].draw(canvas, dt);
            // The fall effect's finished flag is set by handleInput when a swipe points away from
            // the target. The jump toward the fall point plays first, then the fall effect.
            if(GameView.this.getMBunnyFallEffect().getFinished()) {
               if(GameView.this.getMBunnyJump().getActive()) {
                  // The fall sound plays only while Util.fallSoundPending is set, and clearing it
                  // stops it replaying on later frames.
                  if(GameView.this.getMSound() && Util.fallSoundPending) {
                     SoundManager sounds = GameView.this.getMMusicSound();
                     sounds.getSoundPool().play(sounds.getEffectIds()[0], 1.0F, 1.0F, 1, 0, 1.0F);
                     Util.fallSoundPending = false;
                  }

                  GameView.this.getMBunnyJump().draw(canvas, dt);
                  if(!GameView.this.getMBunnyJump().getActive()) {
                     // When the jump ends, the fall effect starts from the jump's end X and its
                     // base Y.
                     GameView.this.getMBunnyFallEffect().setX(GameView.this.getMBunnyJump().getX());
                     GameView.this.getMBunnyFallEffect().setY(GameView.this.getMBunnyJump().getBaseY());
                  }
               } else {
                  // When drawing clears the fall effect's flag, all vanish effects start. The
                  // round then ends with no score and no bunny vanish.
                  GameView.this.getMBunnyFallEffect().draw(canvas, dt);
                  if(!GameView.this.getMBunnyFallEffect().getFinished()) {
                     for(index = 0; index < 5; ++index) {
                        GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[index]].setActive(true);
                     }
                  }
               }
            } else if(GameView.this.getMBunnyJump().getActive()) {
               if(GameView.this.getMSound() && Util.jumpSoundPending) {
                  SoundManager sounds = GameView.this.getMMusicSound();
                  // Picks one of four jump sounds at random, again gated by a one-shot flag.
                  sounds.getSoundPool().play(sounds.getJumpSoundIds()[sounds.getRandom().nextInt(4)], 1.0F, 1.0F, 1, 0, 1.0F);
                  Util.jumpSoundPending = false;
               }

               GameView.this.getMBunnyJump().draw(canvas, dt);
               // On landing, the idle bunny takes the jump's end point, actualStub becomes the
               // target column and the jump counter moves on.
               if(!GameView.this.getMBunnyJump().getActive()) {
                  GameView.this.getMBunny().setX(GameView.this.getMBunnyJump().getX());
                  GameView.this.getMBunny().setY(GameView.this.getMBunnyJump().getBaseY());
                  GameView.this.setMActualStub(GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()]);
                  GameView.this.setMJumpsCounter(GameView.this.getMJumpsCounter() + 1);
                  GameView.this.prepareJump();
                  // The last required jump clears the round. Vanish effects start, the bunny
                  // vanish is placed on the bunny, the score rises by 1, and effect 2 sounds.
                  if(GameView.this.getMJumpsCounter() == GameView.this.getMJumps()) {
                     for(index = 0; index < 5; ++index) {
                        GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[index]].setActive(true);
                     }

                     GameView.this.getMBunnyVanishEffect().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyVanishEffect().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyVanishEffect().setFinished(true);
                     GameView.this.setMScore(GameView.this.getMScore() + 1);
                     if(GameView.this.getMSound()) {
                        SoundManager sounds = GameView.this.getMMusicSound();
                        sounds.getSoundPool().play(sounds.getEffectIds()[2], 1.0F, 1.0F, 1, 0, 1.0F);
                     }
                  }
               }
            } else {
               GameView.this.getMBunny().draw(canvas, dt);
            }

            // Swipes are read only while the countdown runs and the bunny is idle, with no jump,
            // fall or vanish in progress.
            if(GameView.this.getMCountdown().getRunning()) {
               GameView.this.getMCountdown().updateAndDraw(canvas, dt);
               if(!GameView.this.getMBunnyJump().getActive() && !GameView.this.getMBunnyFallEffect().getFinished() && !GameView.this.getMBunnyVanishEffect().getFinished()) {
                  this.handleInput();
               }
            } else if(!GameView.this.getMBunnyJump().getActive() && !GameView.this.getMBunnyFallEffect().getFinished() && !GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[4]].getActive()) {
               for(index = 0; index < 5; ++index) {
                  GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[index]].setActive(true);
               }

               GameView.this.getMBunnyVanishEffect().setX(GameView.this.getMBunny().getX());
               GameView.this.getMBunnyVanishEffect().setY(GameView.this.getMBunny().getY());
               GameView.this.getMBunnyVanishEffect().setFinished(true);
               if(GameView.this.getMSound()) {
                  SoundManager sounds = GameView.this.getMMusicSound();
                  sounds.getSoundPool().play(sounds.getEffectIds()[1], 1.0F, 1.0F, 1, 0, 1.0F);
               }
            }
         }

         // The HUD is drawn last, over every sprite.
         GameView.this.getMHud().draw(canvas);
      }

      /**
       * Redraws the scene with dt 0 while doNothing is set, so nothing moves, no input is read and
       * no sound plays. It refreshes lastTime each frame so that when drawFrame resumes its first
       * dt covers only one frame.
       */
      public final void drawPaused(Canvas canvas) {
         Util.checkNotNull(canvas, "canvas");
         GameView.this.setMLastTime(System.currentTimeMillis());
         GameView.this.getMBackground().scroll(canvas, 0.0F);
         int index;
         if(GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[4]].getActive()) {
            for(index = 0; index < 5; ++index) {
               GameView.this.getMStubsVanishEffect()[GameView.this.getMStubsId()[index]].draw(canvas, 0.0F);
            }

            if(GameView.this.getMBunnyVanishEffect().getFinished()) {
               GameView.this.getMBunnyVanishEffect().draw(canvas, 0.0F);
            }
         } else {
            for(index = 0; index < 5; ++index) {
               if(GameView.this.getMStubsId()[index] != GameView.this.getMStubsId()[GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()]]) {
                  GameView.this.getMStubs()[GameView.this.getMStubsId()[index]].draw(canvas, 0.0F);
               }
            }

            GameView.this.getMStubsFlash()[GameView.this.getMStubsId()[GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()]]].draw(canvas, 0.0F);
            // While a fall is flagged, the fall effect shows once the jump toward the fall point
            // has ended; before that the jump shows.
            if(GameView.this.getMBunnyFallEffect().getFinished()) {
               if(!GameView.this.getMBunnyJump().getActive()) {
                  GameView.this.getMBunnyFallEffect().draw(canvas, 0.0F);
               } else {
                  GameView.this.getMBunnyJump().draw(canvas, 0.0F);
               }
            } else if(!GameView.this.getMBunnyJump().getActive()) {
               GameView.this.getMBunny().draw(canvas, 0.0F);
            } else {
               GameView.this.getMBunnyJump().draw(canvas, 0.0F);
            }

            if(GameView.this.getMCountdown().getRunning()) {
               GameView.this.getMCountdown().updateAndDraw(canvas, 0.0F);
            }
         }

         GameView.this.getMHud().draw(canvas);
      }

      /**
       * Turns one swipe into a jump. A swipe toward the target's side jumps to the target stub:
       * flat, up with bounce, or down with bounce. A swipe away from it jumps a fixed fall
       * distance and flags a fall. With all jumps done, nothing starts. The swipe detector it used
       * is then reset.
       */
      public final void handleInput() {
         // Both values are column indices, mapped through stubsId to reach stub sprites.
         int current = GameView.this.getMActualStub();
         int target = GameView.this.getMJumpsIndex()[GameView.this.getMJumpsCounter()];
         int distanceX;
         int distanceY;
         SwipeDetector detector;
         // Direction 2 moves the bunny right: a correct jump adds a positive distanceX to its X.
         if(GameView.this.getMGesture().getLeft().getDirection() == 2) {
            if(GameView.this.getMJumpsCounter() < GameView.this.getMJumps()) {
               // If the target is not right of the current stub, a rightward swipe is wrong. The
               // bunny jumps fallRight to the right in place and the fall flag is set, which
               // drawFrame later turns into a fall.
               if(GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() >= GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX()) {
                  GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + GameView.this.getMFallRight());
                  GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                  GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                  GameView.this.getMBunnyJump().setSteps(0);
                  // The frequency is π over the horizontal span, so frequency times span equals π.
                  // A fallRight of 58 gives π/58.
                  GameView.this.getMBunnyJump().setFrequency(Math.PI / GameView.this.getMFallRight());
                  GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                  GameView.this.getMBunnyJump().setState(7);
                  GameView.this.getMBunnyJump().setActive(true);
                  GameView.this.getMBunnyFallEffect().setFinished(true);
               } else {
                  // A smaller Y is higher on screen. The target is higher, so the jump ends
                  // distanceY above the bunny's current Y and bounces.
                  if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() < GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() - distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     // With target X 350 and current X 200, distanceX is 150 and the frequency is
                     // π/150. Column X values differ, so distanceX is never 0 here.
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(3);
                     GameView.this.getMBunnyJump().setBounce(true);
                  } else if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() <= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(1);
                  } else {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() + distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(4);
                     GameView.this.getMBunnyJump().setBounce(true);
                  }

                  // Activated only after all jump parameters are set, so the next frame draws a
                  // fully prepared jump.
                  GameView.this.getMBunnyJump().setActive(true);
               }
            }

            detector = GameView.this.getMGesture().getLeft();
         } else if(GameView.this.getMGesture().getLeft().getDirection() == 1) {
            // Direction 1 mirrors direction 2 leftward. The target must lie strictly left of the
            // current stub; otherwise the bunny jumps fallLeft left and the fall flag is set.
            if(GameView.this.getMJumpsCounter() < GameView.this.getMJumps()) {
               if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() >= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX()) {
                  GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - GameView.this.getMFallLeft());
                  GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                  GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                  GameView.this.getMBunnyJump().setSteps(0);
                  GameView.this.getMBunnyJump().setFrequency(Math.PI / GameView.this.getMFallLeft());
                  GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                  GameView.this.getMBunnyJump().setState(8);
                  GameView.this.getMBunnyJump().setActive(true);
                  GameView.this.getMBunnyFallEffect().setFinished(true);
               } else {
                  if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() < GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     // Current minus target X, so distanceX is positive for a leftward jump, and
                     // it is subtracted from the bunny's X.
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() - distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(5);
                     GameView.this.getMBunnyJump().setBounce(true);
                  } else if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() <= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(2);
                  } else {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() + distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(6);
                     GameView.this.getMBunnyJump().setBounce(true);
                  }

                  GameView.this.getMBunnyJump().setActive(true);
               }
            }

            detector = GameView.this.getMGesture().getLeft();
         } else if(GameView.this.getMGesture().getRight().getDirection() == 2) {
            if(GameView.this.getMJumpsCounter() < GameView.this.getMJumps()) {
               if(GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() >= GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX()) {
                  GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + GameView.this.getMFallRight());
                  GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                  GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                  GameView.this.getMBunnyJump().setSteps(0);
                  GameView.this.getMBunnyJump().setFrequency(Math.PI / GameView.this.getMFallRight());
                  GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                  GameView.this.getMBunnyJump().setState(7);
                  GameView.this.getMBunnyJump().setActive(true);
                  GameView.this.getMBunnyFallEffect().setFinished(true);
               } else {
                  if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() < GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() - distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(3);
                     GameView.this.getMBunnyJump().setBounce(true);
                  } else if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() <= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(1);
                  } else {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() + distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() + distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(4);
                     GameView.this.getMBunnyJump().setBounce(true);
                  }

                  GameView.this.getMBunnyJump().setActive(true);
               }
            }

            detector = GameView.this.getMGesture().getRight();
         } else {
            // With no swipe on either detector, it returns without resetting anything.
            if(GameView.this.getMGesture().getRight().getDirection() != 1) {
               return;
            }

            if(GameView.this.getMJumpsCounter() < GameView.this.getMJumps()) {
               if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX() >= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX()) {
                  GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - GameView.this.getMFallLeft());
                  GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                  GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                  GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                  GameView.this.getMBunnyJump().setSteps(0);
                  GameView.this.getMBunnyJump().setFrequency(Math.PI / GameView.this.getMFallLeft());
                  GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                  GameView.this.getMBunnyJump().setState(8);
                  GameView.this.getMBunnyJump().setActive(true);
                  GameView.this.getMBunnyFallEffect().setFinished(true);
               } else {
                  if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() < GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() - distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(5);
                     GameView.this.getMBunnyJump().setBounce(true);
                  } else if(GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() <= GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY()) {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(2);
                  } else {
                     distanceX = GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getX() - GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getX();
                     GameView.this.getMBunnyJump().setTargetX(GameView.this.getMBunny().getX() - distanceX);
                     distanceY = GameView.this.getMStubs()[GameView.this.getMStubsId()[target]].getY() - GameView.this.getMStubs()[GameView.this.getMStubsId()[current]].getY();
                     GameView.this.getMBunnyJump().setTargetY(GameView.this.getMBunny().getY() + distanceY);
                     GameView.this.getMBunnyJump().setX(GameView.this.getMBunny().getX());
                     GameView.this.getMBunnyJump().setY(GameView.this.getMBunny().getY());
                     GameView.this.getMBunnyJump().setBaseY(GameView.this.getMBunnyJump().getY());
                     GameView.this.getMBunnyJump().setSteps(0);
                     GameView.this.getMBunnyJump().setFrequency(Math.PI / distanceX);
                     GameView.this.getMBunnyJump().setAmplitude(GameView.this.getMJumpHeight());
                     GameView.this.getMBunnyJump().setState(6);
                     GameView.this.getMBunnyJump().setBounce(true);
                  }

                  GameView.this.getMBunnyJump().setActive(true);
               }
            }

            detector = GameView.this.getMGesture().getRight();
         }

         // Only the detector that was read is reset, even when jumpsCounter has reached jumps and
         // the swipe started nothing.
         detector.reset();
      }

      /**
       * Draws one frame per pass until running is cleared. Each canvas is locked, filled under the
       * holder lock and posted.
       */
      @Override
      public void run() {
         while(this.running) {
            Canvas canvas = null;

            try {
               // A null dirty rectangle locks the whole surface.
               canvas = GameView.this.getMSurfaceHolder().lockCanvas(null);
               synchronized(GameView.this.getMSurfaceHolder()) {
                  // doNothing is read under the same lock commitState and initLayout take.
                  if(GameView.this.getMDoNothing()) {
                     this.drawPaused(canvas);
                  } else {
                     this.drawFrame(canvas);
                  }
               }
            } catch (NullPointerException e) {
               // no canvas while the surface is unavailable; skip this frame
               if(canvas == null) {
                  continue;
               }
            } finally {
               // Posts only a canvas that was locked; the finally block also runs on the continue
               // path.
               if(canvas != null) {
                  GameView.this.getMSurfaceHolder().unlockCanvasAndPost(canvas);
               }

            }
         }

      }

      /**
       * One-time layout from the surface size, done under the holder lock. Fields are set in
       * dependency order. randomizeRound must come after marginLRB, spaceY, marginTop and
       * bunnyStartX and bunnyStartY are set, and before the HUD takes the jumps counter.
       */
      public final void initLayout(int width, int height) {
         // The holder is read once here so the same object is locked and released.
         SurfaceHolder surfaceHolder = GameView.this.getMSurfaceHolder();
         GameView gameView = GameView.this;
         synchronized (surfaceHolder) {
            if (!gameView.getMIsInit()) {
               // Screen-relative sizes shared through Util, each a fixed fraction of the surface
               // width or height passed through Util.scale.
               Util.countdownX = Util.scale(0.725F * width);
               Util.countdownY = Util.scale(0.0333F * height);
               Util.horizontalSlop = Util.scale(0.01875F * width);
               Util.verticalSlop = Util.scale(0.03125F * height);
               Util.marginTopY = Util.scale(0.02084F * height);
               Util.bunnyOffsetX = Util.scale(0.0025F * width);
               Util.fallInset = Util.scale(0.0125F * width);
               // Jump arc height is half the bunny's height.
               gameView.setMJumpHeight(gameView.getMBunny().getHeight() / 2);
               // Five stubs leave six equal gaps. Width 800 with stubs 100 wide gives (800 - 500)
               // / 6 = 50.
               gameView.setMMarginLRB((width - gameView.getMStub1().getWidth() * 5) / 6);
               // Largest stub Y bound. Height 480 with stubs 80 tall and a margin of 50 gives 350,
               // so a stub's bottom never passes height minus the margin.
               gameView.setMSpaceY(height - gameView.getMStub1().getHeight() - gameView.getMMarginLRB());
               // Centres the bunny on a stub, then adds bunnyOffsetX. Stub 100 wide, bunny 40 wide
               // and offset 2 give 50 - 20 + 2 = 32.
               gameView.setMBunnyStartX(gameView.getMStub1().getWidth() / 2 - gameView.getMBunny().getWidth() / 2 + Util.bunnyOffsetX);
               // Bunny 60 tall on a stub 80 tall gives 60 - 40 = 20, so the bunny's bottom lands
               // at the stub's vertical middle.
               gameView.setMBunnyStartY(gameView.getMBunny().getHeight() - gameView.getMStub1().getHeight() / 2);
               // Makes originY - bunnyStartY - jumpHeight at least marginTopY for every stub, so
               // the arc stays that far from the top.
               gameView.setMMarginTop(gameView.getMBunnyStartY() + (int) gameView.getMJumpHeight() + Util.marginTopY);
               // A left fall from the rest X, origin X + bunnyStartX, ends with the bunny's right
               // edge fallInset inside the stub's left edge. With 40 + 32 - 10 = 62, the bunny
               // moves from originX + 32 to originX - 30.
               gameView.setMFallLeft(gameView.getMBunny().getWidth() + gameView.getMBunnyStartX() - Util.fallInset);
               // A right fall ends with the bunny's left edge fallInset inside the stub's right
               // edge. With 100 - 32 - 10 = 58, the bunny moves from originX + 32 to originX + 90.
               gameView.setMFallRight(gameView.getMStub1().getWidth() - gameView.getMBunnyStartX() - Util.fallInset);
               TouchTrackers gesture = gameView.getMGesture();
               // Both swipe detectors get the same horizontal and vertical slop from the screen
               // size.
               gesture.getRight().setHorizontalSlop(Util.horizontalSlop);
               gesture.getLeft().setHorizontalSlop(Util.horizontalSlop);
               gesture.getRight().setVerticalSlop(Util.verticalSlop);
               gesture.getLeft().setVerticalSlop(Util.verticalSlop);
               ScrollLayer background = gameView.getMBackground();
               // One background tile spans the screen. Speed is 0.01875 of the width, and the
               // interval is 1000 divided by that speed.
               background.setTileWidth(width);
               background.setSpeed(0.01875F * width);
               background.setInterval(1000 / background.getSpeed());
               // The background image is stretched to the exact surface size, and the scaled copy
               // replaces it.
               Bitmap scaled = Bitmap.createScaledBitmap(background.getImage(), width, height, true);
               Util.checkExpressionNotNull(scaled, "createScaledBitmap(mImage, width, height, true)");
               background.setImage(scaled);
               // An unset second offset puts the second tile one image width to the left of the
               // first; a nonzero offset restored by loadState is kept.
               if (background.getSecondOffset() == 0) {
                  background.setSecondOffset(-background.getImage().getWidth());
               }
               // Runs after the sizes above are set and before the HUD layout.
               gameView.randomizeRound();
               // Lays out the HUD with the 1-based level, score, best score, 10 rounds, jumps done
               // and the level's jumps count.
               gameView.getMHud().layout(
                  width,
                  height,
                  gameView.getMLevel() + 1,
                  gameView.getMScore(),
                  gameView.getMLevels()[gameView.getMLevel()].getScore(),
                  10,
                  gameView.getMJumpsCounter(),
                  gameView.getMLevels()[gameView.getMLevel()].getJumps()
               );
               BunnyJump jump = gameView.getMBunnyJump();
               // Jump speeds scale with the screen, and each interval is 1000 divided by its
               // speed.
               jump.setXSpeed(1.125F * width);
               jump.setYSpeed(1.875F * height);
               jump.setXInterval(1000 / jump.getXSpeed());
               jump.setYInterval(1000 / jump.getYSpeed());
               gameView.getMCountdown().layoutDigits();
               // Seconds are taken after randomizeRound and before any countdown reset below uses
               // them.
               gameView.setMCountdownSeconds(gameView.getMLevels()[gameView.getMLevel()].getCountdownSeconds());
               // On a fresh start, the countdown restarts and both one-shot sound flags are armed.
               // On a restore, the restore flag is cleared and the countdown restarts only if no
               // round of the current set has ended.
               if (!gameView.getMIsSavedInstanceState()) {
                  gameView.getMCountdown().reset(gameView.getMCountdownSeconds());
                  Util.fallSoundPending = true;
                  Util.jumpSoundPending = true;
               } else {
                  gameView.setMIsSavedInstanceState(false);
                  if (gameView.getMNextRoundCounter() == 0) {
                     gameView.getMCountdown().reset(gameView.getMCountdownSeconds());
                  }
               }
               gameView.setMIsInit(true);
            }
            // Runs on every call, even after layout is done, so the first frame after a surface
            // change measures dt from now.
            gameView.setMLastTime(System.currentTimeMillis());
         }
      }
   }
}
