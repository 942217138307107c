// A small stand-in for the masked-edittext (com.github.pinball83) library, written from the app's calls.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A small stand-in for the masked-edittext library's MaskedEditText: an EditText with the fixed
 * phone mask {@code +7 (***) ***-**-**}. Typed digits are formatted into the mask as the user
 * types, and {@link #getUnmaskedText()} gives just the typed digits (up to 10).
 */
public class MaskedEditText extends AppCompatEditText {

    private static final String MASK = "+7 (***) ***-**-**";
    private static final int MAX_DIGITS = 10;

    private String digits = "";
    private int cursorDigits;
    private boolean selfChange;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new MaskWatcher());
    }

    /** The typed digits, without the mask's characters. */
    public String getUnmaskedText() {
        return digits;
    }

    /** Fills the mask from a digit string; a leading 7 or 8 of an 11-digit number is dropped. */
    public void setMaskedText(String text) {
        setText(text);
    }

    private static String format(String d) {
        StringBuilder out = new StringBuilder();
        int k = 0;
        for (int i = 0; i < MASK.length() && k < d.length(); i++) {
            out.append(MASK.charAt(i) == '*' ? d.charAt(k++) : MASK.charAt(i));
        }
        return out.toString();
    }

    /** Number of digit places of the mask before the given position of the formatted text. */
    private static int slotsBefore(int position) {
        int n = 0;
        for (int i = 0; i < position && i < MASK.length(); i++) {
            if (MASK.charAt(i) == '*') n++;
        }
        return n;
    }

    /** The digits of inserted text; a "+7" prefix or the 7/8 of an 11-digit number is dropped. */
    private static String clean(String text) {
        if (text.startsWith("+7")) text = text.substring(2);
        String d = text.replaceAll("\\D", "");
        if (d.length() == 11 && (d.charAt(0) == '7' || d.charAt(0) == '8')) d = d.substring(1);
        return d;
    }

    private class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (selfChange) return;
            // The old text is always format(digits), so the edit maps onto the digit places.
            int kept = Math.min(slotsBefore(start), digits.length());
            int removed = Math.min(slotsBefore(start + before), digits.length()) - kept;
            String inserted = clean(s.subSequence(start, start + count).toString());
            if (before > 0 && count == 0 && removed == 0 && kept > 0) {
                // Deleting only mask characters deletes the digit before them.
                kept--;
                removed++;
            }
            String d = digits.substring(0, kept) + inserted + digits.substring(kept + removed);
            digits = d.length() > MAX_DIGITS ? d.substring(0, MAX_DIGITS) : d;
            cursorDigits = Math.min(kept + inserted.length(), digits.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selfChange) return;
            String formatted = format(digits);
            if (!formatted.contentEquals(s)) {
                selfChange = true;
                s.replace(0, s.length(), formatted);
                selfChange = false;
            }
            int cursor = cursorDigits == 0 ? 0 : format(digits.substring(0, cursorDigits)).length();
            if (cursor <= s.length()) setSelection(cursor);
        }
    }
}
