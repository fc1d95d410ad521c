/*
 * Launches whichever activity the package manager names as the launcher, under Robolectric with
 * native graphics and a paused looper. It then lays the window out at 1080 by 1920, prints the
 * texts of visible views that lie on the screen, depth first, and saves the drawn screen as a PNG.
 * start runs these steps in order, and printTexts walks the view tree recursively, passing each
 * view's horizontal offset down so that views scrolled off to the side are skipped.
 */
package com.rensavex.buscustomerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the launcher activity under Robolectric, which stands in for the
 * device here. Prints the texts of the first screen and writes target/start.png. Run it with the
 * README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = App.getContext().getPackageManager()
                .getLaunchIntentForPackage(App.getContext().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // With the looper paused, work posted during setup runs only when the main looper is
        // idled, so this flushes it before the screen is measured and read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Exact specs force the 1080 by 1920 size whatever the window would pick; layout must
        // follow measure so that getWidth and getLeft, which printTexts reads, hold real values.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root, 0);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    /** Prints the texts of the shown views that lie on the screen; left is the view's offset. */
    private static void printTexts(View view, int left) {
        // A child's offset is the parent's offset plus its own left minus the parent's horizontal
        // scroll. For example, a pager page at left 2160 under a scroll of 1080 gets 1080, so it
        // and all its children are skipped as off screen.
        if (view.getVisibility() != View.VISIBLE || left >= 1080 || left + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                printTexts(child, left + child.getLeft() - view.getScrollX());
            }
        }
    }
}
