/*
 * Checks that Encryption gives back its input under the same password, and that debugEmail starts
 * a chooser for a mailto message carrying the given text.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void decryptWithTheSamePasswordGivesBackWhatEncryptWasGiven() {
        // Both take the AES password first; the second value is masked before AES and unmasked
        // after it.
        String cypherText = Encryption.encrypt("password", "store key");

        assertEquals("store key", Encryption.decrypt("password", cypherText));
        // A wrong password does not throw; it returns the literal yxcasdert45, so callers must
        // compare results rather than catch an exception.
        assertEquals("yxcasdert45", Encryption.decrypt("other password", cypherText));
    }

    @Test
    public void debugEmailOffersAMailToTheDeveloper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Encryption.debugEmail("cypher", activity);

        // debugEmail wraps the mail intent in a chooser, so the mail intent is read from the
        // chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("developer@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("ENC Debug", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("cypher", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
