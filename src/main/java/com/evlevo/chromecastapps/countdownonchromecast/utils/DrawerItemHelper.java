/*
 * Actions behind the navigation drawer items: opening the developer's store listing, rating the
 * app, sharing it, writing an email and showing an about dialog. Each method takes the current
 * activity and launches an implicit intent or a dialog right away, and none keeps state. Opening a
 * web page catches a missing handler, and sharing and email first check that some app can take the
 * intent. Rating falls back from the store app scheme to a web link.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.fsdialog.ui.FSDialog;

public class DrawerItemHelper {

    private static final String CONTACT_EMAIL_ADDRESS = "developer@mail.example";

    public static void onOtherAppsClicked(Activity context) {
        openWebPage(context, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
    }

    /**
     * When no browser is installed, the user sees only a long toast and the app does not crash.
     */
    private static void openWebPage(Activity context, String url) {
        try {
            Uri webpage = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request." + " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public static void onRateUsItemClicked(Activity context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void onShareItemClicked(Activity context) {
        // The shared text is the localized message, a blank line, and then the store link for this
        // app's package.
        String text = context.getString(R.string.contact_us_message)
                + "\n \n"
                + "https://play.google.com/store/apps/details?id="
                + context.getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        // resolveActivity returns null when no installed app accepts the intent, and in that case
        // nothing happens.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    public static void onContactUsItemClicked(Activity context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{CONTACT_EMAIL_ADDRESS});
        email.putExtra(Intent.EXTRA_SUBJECT, getEmailSubject(context));

        if (email.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(email);
        }
    }

    /**
     * Builds a full-screen dialog from the about layout without a title bar or confirm button. It
     * then fills in the version line and justifies the three text blocks.
     */
    public static void onAboutItemClicked(Context context) {
        FSDialog fsDialog = new FSDialog.FsDialogBuilder(context)
                .setTitleStringColorRes(android.R.color.white)
                .setTitleBackgroundColorRes(R.color.colorPrimary)
                .setBackgroundColorRes(android.R.color.white)
                .setNoConfirmButton()
                .setNoTitleBar()
                .setLayoutResource(R.layout.about_layout)
                .build();
        // The content view is read only after show, so the lookups below run against the dialog
        // that is shown.
        fsDialog.show();

        ((TextView)fsDialog.getContentView().findViewById(R.id.tv_version)).setText(context.getString(R.string.about_dialog_version) + " 1.1.7");

        TextView aboutMsg1 = fsDialog.getContentView().findViewById(R.id.tv_about_msg_1);
        // setJustificationMode exists only from API 26 (Android 8.0); older devices keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aboutMsg1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        TextView aboutMsg2 = fsDialog.getContentView().findViewById(R.id.tv_about_msg_2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aboutMsg2.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        TextView aboutMsg3 = fsDialog.getContentView().findViewById(R.id.tv_about_msg_3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aboutMsg3.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * The subject is the app name plus a fixed version suffix, the same suffix the about dialog
     * shows.
     */
    private static String getEmailSubject(Context context) {
        return context.getString(R.string.app_name) + " v1.1.7";
    }
}
