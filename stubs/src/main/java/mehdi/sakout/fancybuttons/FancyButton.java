/*
 * Stand-in for the FancyButton library view (stubs/, not the real library, which the registry
 * does not serve): a plain Button, whose setText the app calls.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The real FancyButton is a LinearLayout, not a Button.
 */
public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
