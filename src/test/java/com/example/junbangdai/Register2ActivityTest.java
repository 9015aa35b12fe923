/*
 * Runs Register2Activity under Robolectric against the backend that AppTest.backend sets up once
 * for the class, and open() launches the activity through an intent that carries the phone, code,
 * rephone and reCode extras. The first test fills in the password and the referrer, ticks the
 * agreement and registers while a wrapping ProxySelector records each requested URI. It then
 * checks the success toast, the exact percent-encoded query, that the "phone" preference was
 * emptied and that LoginActivity started. The second test covers the eye toggle, the agreement
 * dialog, the empty-password toast and the answer for a mobile that is already registered.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Register2ActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    private static Register2Activity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2Activity.class)
                .putExtra("phone", phone).putExtra("code", "127.0.0.1").putExtra("rephone", "13800000002").putExtra("reCode", "R7");
        return Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
    }

    @Test
    public void registrationReachesTheBackendEncodedAndOpensLogin() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // commit() writes at once, so "phone" holds a number before registering and the later
        // check proves that registration overwrote it with an empty string.
        sp.edit().putString("phone", "13800000009").commit();
        Register2Activity a = open("13800000009");
        ((EditText) a.findViewById(R.id.pwd)).setText("&pw 1");
        ((EditText) a.findViewById(R.id.adv_phone)).setText("+86 13800000002");
        a.findViewById(R.id.check).performClick();
        List<URI> seen = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // The wrapper only records the URI and then delegates, so requests are routed exactly as
        // before. The list is a CopyOnWriteArrayList because select runs on whichever thread opens
        // the connection.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) { seen.add(uri); return system.select(uri); }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            a.findViewById(R.id.register_btn).performClick();
            AppTest.until(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // The selector is restored in finally, so a failure while waiting cannot leave the
            // recording selector installed for later tests.
            ProxySelector.setDefault(system);
        }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // getRawQuery keeps the percent escapes, and contains lets other parameters come before or
        // after this run.
        assertTrue(seen.get(0).getRawQuery().contains("function=RegisterNew&mobile=13800000009&u_ip=127.0.0.1&pwd=%26pw%201&refferee=%2B86%2013800000002&rephone=13800000002&reCode=R7"));
        assertEquals("", sp.getString("phone", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eyeAgreementEmptyPasswordAndTakenMobile() {
        Register2Activity a = open("13800000001");
        EditText pwd = a.findViewById(R.id.pwd);
        a.findViewById(R.id.img_eyes).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        a.findViewById(R.id.img_eyes).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        // The agreement is still unticked, so registering shows the agreement alert, and
        // dismissing it with the negative button leaves no toast.
        a.findViewById(R.id.register_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先勾选上协议", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        dialog.findViewById(R.id.alert_btn_neg).performClick();
        assertNull(ShadowToast.getLatestToast());

        a.findViewById(R.id.check).performClick();
        pwd.setText("");
        a.findViewById(R.id.register_btn).performClick();
        // This toast is asserted right after the click, without waiting. The stub backend would
        // give the same text for an empty pwd.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        pwd.setText("secret");
        a.findViewById(R.id.register_btn).performClick();
        // Two toasts exist by now, the empty-password one and the backend's answer, so the count
        // tells the new toast apart from the old one.
        AppTest.until(() -> ShadowToast.shownToastCount() == 2);
        // The stub backend answers error 2 with this text when the mobile is already in its user
        // list. The activity then neither starts another screen nor finishes.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
