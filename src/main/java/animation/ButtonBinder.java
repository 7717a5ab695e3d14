package animation;

import android.view.View;
import android.widget.Button;

import com.lannorel.adamthebunny.LevelsActivity;

// Utility that sets the activity as a Button's click listener and
// returns the view with the given id.
public final class ButtonBinder {

    // Registers the activity as the button's click listener and then looks up
    // the view with the given resource ID in the activity.
    public static View bindButton(Button button, LevelsActivity activity,
                                  int id, String errorLabel) {
        // Wire the click listener
        button.setOnClickListener(activity);
        // The view returned is looked up by id and is not the button passed in. findViewById gives
        // null when the id is absent.
        return activity.findViewById(id);
    }
}
