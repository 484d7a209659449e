/*
 * Wraps AESCrypt with an extra XOR-and-Base64 step that uses a fixed key string, and can send a
 * text by email. encrypt passes the caller's key through the XOR/Base64 step and uses the result
 * as the AESCrypt password. decrypt uses the caller's key as given, then Base64-decodes the plain
 * text and XORs it. Both catch GeneralSecurityException and return a fixed string instead, so a
 * failure shows only as an unexpected result.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;

public class Encryption {

    public static String encrypt(String plainText, String key) {
        try {
            // Here the key goes through encryptXOR, not the plain text.
            return AESCrypt.encrypt(plainText, encryptXOR(key, "4815162342as"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "tqfsadfp44";
        }
    }

    public static String decrypt(String cypherText, String key) {
        try {
            String decrypt = AESCrypt.decrypt(cypherText, key);

            return decryptXOR(decrypt, "4815162342as");

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "yxcasdert45";
        }
    }

    @Nonnull
    private static String decryptXOR(@Nonnull final String data, @Nonnull final String key) {
        return xor(new String(Base64.decode(data, Base64.DEFAULT)), key);
    }

    @Nonnull
    private static String encryptXOR(@Nonnull final String data, @Nonnull final String key) {
        // Base64.DEFAULT wraps long output and ends it with a newline, and both become part of the
        // returned text.
        return new String(Base64.encode(xor(data, key).getBytes(), Base64.DEFAULT));
    }

    @Nonnull
    private static String xor(@Nonnull final String data, @Nonnull final String key) {
        final char[] bytes = data.toCharArray();
        final int bytesCount = bytes.length;
        final char[] keyChars = key.toCharArray();
        final int keyCount = keyChars.length;
        final char[] xoredBytes = new char[bytesCount];
        for (int b = 0; b < bytesCount; b++) {
            xoredBytes[b] = (char) (bytes[b] ^ keyChars[b % keyCount]);
        }
        return new String(xoredBytes);
    }

    /**
     * Opens an email chooser addressed to a fixed recipient, with the given text as the body.
     */
    public static void debugEmail(String encText, final Activity activity) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto","developer@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ENC Debug");
        emailIntent.putExtra(Intent.EXTRA_TEXT, encText);
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
