/*
 * Prints the title, each day option, the train count and the rows currently laid out, then renders
 * the whole window into an ARGB bitmap and writes it as a PNG; native graphics mode gives real
 * pixels for the drawing. Nothing is asserted, so the output is for reading by hand.
 */
package com.na.wismy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: opens the app from its launcher intent, prints the home screen and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        HomeActivity home = Drive.start();
        System.out.println("Title: " + home.getTitle());
        Spinner days = home.findViewById(R.id.static_spinner);
        for (int i = 0; i < days.getCount(); i++) {
            System.out.println("Day: " + days.getItemAtPosition(i));
        }
        RecyclerView list = home.findViewById(R.id.recyclerView);
        System.out.println("Trains: " + list.getAdapter().getItemCount());
        // getChildCount covers only the attached row views, about a screenful, not all trains.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText());
        }

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
