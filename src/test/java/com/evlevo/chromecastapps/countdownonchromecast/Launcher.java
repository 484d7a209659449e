package com.evlevo.chromecastapps.countdownonchromecast;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is its host here, as a device would be. Run by the README's start
 * command, it opens MainActivity, prints the texts on the screen and saves target/screenshot.png.
 * The tests start the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * Registers the billing stand-in for Checkout's bind intent: the part that the Play Store
     * plays on a device.
     */
    public static PlayStoreBillingService registerBillingService() {
        PlayStoreBillingService billingService = new PlayStoreBillingService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), billingService);
        return billingService;
    }

    /**
     * Opens MainActivity as the launcher would and waits for the billing inventory to load.
     */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View banner = controller.get().findViewById(R.id.banner_ad);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Runs the main looper until the condition holds; Checkout answers from a thread of its own.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The texts of the shown views, in screen order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(View view, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws IOException {
        registerBillingService();
        View screen = launch().get().getWindow().getDecorView();
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        screenshot(screen, "target/screenshot.png");
        System.out.println("Screenshot: target/screenshot.png");
    }
}
