/*
 * Drives the sign-up and sign-in screens end to end against the test server. open() builds
 * HomeActivity, taps an entrance button and then launches SignActivity by hand with the captured
 * intent. It keeps both the home activity and that intent in fields, so a later test can hand
 * SignActivity's result back. Forms are filled with type() and posted with click(), which idles
 * the main looper once, and waitFor() then polls for the next fragment, toast or stored row. SMS
 * codes are read from the server's printed output with smsCode(), so a test can finish PIN entry
 * with the real code or pick a wrong one on purpose.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.Extra;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.UserInfoFragment;
import ru.ui.home.sign.SignActivity;
import ru.ui.home.sign.SignInFragment;
import ru.ui.home.sign.SignUpFragment;
import ru.ui.home.sign.VerifyPinFragment;

/**
 * Sign up and sign in from the entrance screen, PIN verification up to the profile, and
 * the forms' validation and error replies.
 */
public class SignJobsTest extends ServerTest {

    /**
     * Set by open(); pinCodeStoresUserAndShowsProfile uses both this and request to deliver
     * SignActivity's result back to the home screen.
     */
    private HomeActivity home;
    private Intent request;

    /** Taps an entrance button of HomeActivity and starts SignActivity with the intent it sends. */
    private SignActivity open(int button) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown(home) instanceof EntranceFragment);
        click(home, button);
        // Robolectric records the started activity but does not launch it, so the intent is taken
        // here and passed to buildActivity below.
        request = shadowOf(home).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(SignActivity.class, request).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition holds at once, so this idles the main looper a single time and the click's
        // posted work runs before the caller reads any view.
        waitFor(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /** A request shows the spinner over the content; validation failures send none. */
    private static boolean requested(Activity activity) {
        // Only direct children of the content frame are checked, so a ProgressBar nested deeper
        // would not count as a request.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) return true;
        }
        return false;
    }

    private static void waitToast(String text) {
        // Only the most recent toast is compared, so the wait ends as soon as the latest one
        // carries this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the sign-up form, posts it and waits for the PIN screen. */
    private SignActivity signUp(String name, String phone, String email) {
        SignActivity sign = open(R.id.btn_up);
        assertTrue(shown(sign) instanceof SignUpFragment);
        assertEquals("Регистрация", ((MaterialToolbar) sign.findViewById(R.id.tb)).getTitle().toString());
        type(sign, R.id.namelTextInputEditText, name);
        type(sign, R.id.etphone, phone);
        type(sign, R.id.emailTextInputEditText, email);
        click(sign, R.id.btn_post);
        waitFor(() -> shown(sign) instanceof VerifyPinFragment);
        return sign;
    }

    @Test
    public void signUpCreatesUserAndOpensPinEntry() {
        // The server keeps its users for the whole test class, so each sign-up in this class uses
        // a phone that no other test registers.
        signUp("Ольга", "9110000004", "olga@example.com");
        // The code is taken from the server's printed output and must be exactly four digits.
        assertTrue(smsCode("9110000004").matches("\\d{4}"));
    }

    @Test
    public void signUpReplyWithoutTypeOpensPinEntry() throws Exception {
        // For this test only, /v1/register answers with a message but no type field, and every
        // other path gets 404; the sign-up must still reach the PIN screen. No SMS code is read,
        // since this replacement server prints nothing.
        answer("/v1/register", "{\"message\": {\"message\": \"user_registered\"}}");
        signUp("Ольга", "9110000007", "olga@example.com");
    }

    @Test
    public void signInWithKnownPhoneOpensPinEntry() {
        SignActivity sign = open(R.id.btn_in);
        assertTrue(shown(sign) instanceof SignInFragment);
        type(sign, R.id.etphone, DEMO_PHONE);
        click(sign, R.id.btn_post);
        waitFor(() -> shown(sign) instanceof VerifyPinFragment);
    }

    @Test
    public void pinCodeStoresUserAndShowsProfile() {
        SignActivity sign = signUp("Мария", "9110000006", "maria@example.com");
        type(sign, R.id.et_pin, smsCode("9110000006"));
        click(sign, R.id.btn_post);
        // Entering the right code makes SignActivity finish with a result instead of opening
        // another screen.
        waitFor(sign::isFinishing);
        // The activity reports 200 as its result code, not Activity.RESULT_OK, and the same value
        // is handed to the home screen below.
        assertEquals(200, shadowOf(sign).getResultCode());
        Intent result = shadowOf(sign).getResultIntent();
        assertEquals("Мария", ((UserEntity) result.getParcelableExtra(Extra.USER.name())).getName());

        UserEntity[] stored = {null};
        DataRepository.getInstance().getUserObject(o -> stored[0] = (UserEntity) o);
        waitFor(() -> stored[0] != null);
        assertEquals("maria@example.com", stored[0].getEmail());
        assertEquals("9110000006", stored[0].getDeviceId());
        // The user key comes from the server's reply, so only its presence is checked.
        assertFalse(stored[0].getUserKey().isEmpty());

        // Robolectric does not route results between activities, so the captured request and
        // result are handed to HomeActivity directly; it must then show the profile with the new
        // name.
        shadowOf(home).receiveResult(request, 200, result);
        waitFor(() -> shown(home) instanceof UserInfoFragment
                && "Мария".equals(((TextView) home.findViewById(R.id.tv_user_name)).getText().toString()));
    }

    @Test
    public void signUpFormFlagsBadFieldsAndSendsNothing() {
        SignActivity sign = open(R.id.btn_up);
        click(sign, R.id.btn_post);
        // With every field empty, all three layouts show their error at once.
        assertEquals(sign.getString(R.string.error_empty_name), error(sign, R.id.nameTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_email), error(sign, R.id.emailTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_phone), error(sign, R.id.phoneTextInputLayout));

        type(sign, R.id.namelTextInputEditText, "Ольга");
        type(sign, R.id.emailTextInputEditText, "olga@");
        // Nine digits, one short of the ten the phone mask holds, so the phone stays invalid.
        type(sign, R.id.etphone, "911000000");
        click(sign, R.id.btn_post);
        assertNull(error(sign, R.id.nameTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_email), error(sign, R.id.emailTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_phone), error(sign, R.id.phoneTextInputLayout));

        type(sign, R.id.emailTextInputEditText, "olga@example.com");
        // Name and email now pass and their errors clear, but the short phone alone still blocks
        // sending.
        click(sign, R.id.btn_post);
        assertNull(error(sign, R.id.emailTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_phone), error(sign, R.id.phoneTextInputLayout));
        // No spinner and the same form still shown prove that no request went out.
        assertFalse(requested(sign));
        assertTrue(shown(sign) instanceof SignUpFragment);
    }

    @Test
    public void signInRejectsBadPhonesAndCodes() {
        SignActivity sign = open(R.id.btn_in);
        String invalid = sign.getString(R.string.error_invalid_phone);
        click(sign, R.id.btn_post);
        assertEquals(invalid, error(sign, R.id.phoneTextInputLayout));
        // A nine-digit number is refused on the form, before any request.
        type(sign, R.id.etphone, "900123456");
        click(sign, R.id.btn_post);
        assertEquals(invalid, error(sign, R.id.phoneTextInputLayout));
        assertFalse(requested(sign));

        // A well-formed phone the server does not know: the request goes out, and the app shows
        // the authorisation error toast while staying on the sign-in form.
        type(sign, R.id.etphone, "9110000005");
        click(sign, R.id.btn_post);
        waitToast(sign.getString(R.string.error_autorization));
        assertTrue(shown(sign) instanceof SignInFragment);

        type(sign, R.id.etphone, DEMO_PHONE);
        click(sign, R.id.btn_post);
        waitFor(() -> shown(sign) instanceof VerifyPinFragment);
        // Posting an empty PIN sets the SMS advice as the field error instead of sending anything.
        click(sign, R.id.btn_post);
        assertEquals(sign.getString(R.string.advice_pin_sms), error(sign, R.id.pinTextInputLayout));
        String code = smsCode(DEMO_PHONE);
        // Picks a code that is sure to differ from the sent one: 1111 when the real code is 0000,
        // otherwise 0000.
        type(sign, R.id.et_pin, code.equals("0000") ? "1111" : "0000");
        click(sign, R.id.btn_post);
        waitToast("Неверный код");
        // A wrong code leaves SignActivity open.
        assertFalse(sign.isFinishing());
    }
}
