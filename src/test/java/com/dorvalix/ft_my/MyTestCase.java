package com.dorvalix.ft_my;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;
import com.vallador.lib_base.utils.ClearEditText;
import com.vallador.lib_base.utils.SharedPreferencesHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the mine tab's and the login's tests, with their helpers. */
public abstract class MyTestCase extends AppTestCase {

    /** The list's row at this adapter position, laid out (an XRecyclerView counts its header as row 0). */
    public static View row(RecyclerView list, int position) {
        // An exact 4000 height lays out every row that fits. Rows beyond it have no view holder,
        // and then this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list's row at this adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** A saved preference, "" when unset. */
    public static String pref(String key) {
        return SharedPreferencesHelper.getSharedPreferences().getString(key, "");
    }

    /** The text a view of the screen shows. */
    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup, done on the activity's window.
     */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps "确定" on the confirm popup that is showing. */
    public static void confirmTip() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    public static void type(Activity login, int id, String text) {
        ((ClearEditText) login.findViewById(id)).setText(text);
    }

    /** Taps "send code" once the screen has its key and check index; returns the code the server logged. */
    public static String sendCode(Activity login, String phone) {
        type(login, R.id.et_phone_number, phone);
        TextView send = login.findViewById(R.id.tv_send_verify);
        // Taps only while the button is enabled. It turns disabled once a send has gone through,
        // so a tap made before the screen is ready is repeated.
        waitFor(() -> {
            if (send.isEnabled()) {
                send.performClick();
            }
            return !send.isEnabled();
        });
        waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server's last log line must read "<recipient>：您的验证码是 <six digits>", and the
        // recipient must end with the phone.
        Matcher code = Pattern.compile("(.*)：您的验证码是 (\\d{6})").matcher(server.log.get(server.log.size() - 1));
        assertTrue(code.matches());
        assertTrue(code.group(1).endsWith(phone));
        return code.group(2);
    }

    /**
     * Tapping the agree icon toggles it, so agree=false leaves the agreement unticked and the
     * login is attempted without it.
     */
    public static void confirm(Activity login, String code, boolean agree) {
        type(login, R.id.et_verify_code, code);
        if (agree) {
            login.findViewById(R.id.iv_read_agree).performClick();
        }
        login.findViewById(R.id.tv_confirm).performClick();
    }
}
