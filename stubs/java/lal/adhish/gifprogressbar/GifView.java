// Stand-in for lal.adhish.gifprogressbar.GifView, which is not served here: an image view that shows
// the image it is given, without animating it.
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
