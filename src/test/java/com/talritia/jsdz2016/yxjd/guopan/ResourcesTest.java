/*
 * Checks the app's packaged Android resources under Robolectric, which supplies the context both
 * shared fields read. One test walks R's nested classes by reflection and maps each id back to its
 * type and entry name. Others check the launcher label, a class-name string, five colour values,
 * every drawable, a notification layout filled through RemoteViews, and the raw sound against its
 * source file. The tests share nothing beyond those fields and need no order.
 */
package com.talritia.jsdz2016.yxjd.guopan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit makes a new instance per test, so these are read from the application Robolectric sets
     * up for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdOfRNamesItsResourceInTheTable() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Null serves as the receiver because R's fields are static; resolving the id back
                // through the table makes a stale R fail here.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void appLabelIsAppNameAndStartClassIsInThePackage() {
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        assertEquals(context.getString(R.string.app_name), label);
        // The trailing dot means the class must sit in this package or below it, not in a sibling
        // whose name merely shares the prefix.
        assertTrue(context.getString(R.string.g_class_name).startsWith(context.getPackageName() + "."));
    }

    @Test
    public void coloursAreTheOnesTheirNamesSay() {
        int[] ids = {R.color.gc_green, R.color.gc_light_green, R.color.gc_white, R.color.gc_gray, R.color.gc_black};
        int[] colours = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colours[i] = context.getColor(ids[i]);
        }
        assertArrayEquals(new int[] {0xFF00FF00, 0xFF90EE90, 0xFFFFFFFF, 0xFF808080, 0xFF000000}, colours);
    }

    @Test
    public void pictureNotificationShowsItsMessageAndImage() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_message_pic);
        views.setImageViewResource(R.id.notification_img, R.drawable.gc_notification_icon);
        views.setTextViewText(R.id.notification_content, "New level unlocked");
        // The FrameLayout only serves as the parent for inflation; the returned view is not
        // attached to it.
        View shown = views.apply(context, new FrameLayout(context));
        TextView content = shown.findViewById(R.id.notification_content);
        ImageView image = shown.findViewById(R.id.notification_img);
        assertEquals("New level unlocked", content.getText().toString());
        // The Robolectric shadow records the id a drawable was loaded from, so the image is
        // checked by id rather than by pixels.
        assertEquals(R.drawable.gc_notification_icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyDrawableDecodes() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void openingSoundHoldsTheSoundsBytes() throws Exception {
        try (InputStream sound = resources.openRawResource(R.raw.opening_sound)) {
            // The relative path resolves against the working directory, so this test expects to
            // run from the module root.
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/opening_sound.wav")), sound.readAllBytes());
        }
    }
}
