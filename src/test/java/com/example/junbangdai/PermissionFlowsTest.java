/*
 * Covers the runtime-permission paths of two screens built on PermissionActivity: the camera
 * button on MyInfoActivity and the contact pickers on RelationInfoActivity. Each test clicks a
 * button, checks the request that was sent, then calls onRequestPermissionsResult directly with
 * grant (0) or deny (-1) codes, since no prompt answers under the test runner. refusals() runs the
 * same deny-and-rationale sequence on either screen, with that screen's button, permission set and
 * request code.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowsTest {
    /**
     * CAMERA is requested as a single request with code 1, and CONTACTS alone with code 2. Order
     * matters because asked() compares the arrays element by element.
     */
    private static final String[] CAMERA = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] CONTACTS = {"android.permission.READ_CONTACTS"};

    /**
     * A request is expected to appear three ways: as the last requested permissions, as a
     * started-for-result intent with the code, and as a started intent with the
     * request-permissions action. Reading both queues also empties them, so later null checks are
     * not confused by them.
     */
    private static void asked(Activity a, String[] permissions, int code) {
        assertArrayEquals(permissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(code, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Returns the toast text only if the click added a toast, and null otherwise, so an older
     * toast is not mistaken for this click's.
     */
    private static String rationaleButton(int button) {
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /**
     * Answers the pick with a content Uri whose cursor holds one row with a name and a number. It
     * then returns the text the screen wrote into textId.
     */
    private static String pickContact(RelationInfoActivity a, int code, int textId) {
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(code, pick.requestCode);
        Uri contact = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7");
        RoboCursor cursor = new RoboCursor();
        cursor.setResults(new Object[][]{{"李四", "13900000007"}});
        shadowOf(a.getContentResolver()).setCursor(contact, cursor);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        return ((TextView) a.findViewById(textId)).getText().toString();
    }

    @Test
    public void cameraRunsAtOnceWhenGrantedElseAfterTheRequestIsAllowed() {
        MyInfoActivity a = Robolectric.setupActivity(MyInfoActivity.class);
        a.findViewById(R.id.take_photo).performClick();
        asked(a, CAMERA, 1);
        // Without a grant the click does not start the camera. Only the result callback with all
        // three codes 0 starts it.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        a.onRequestPermissionsResult(1, CAMERA, new int[]{0, 0, 0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());

        // Once the permissions are granted, a second click skips the request and starts the camera
        // directly.
        a.findViewById(R.id.take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void contactIsPickedForItsRelationWhenGrantedOrOnceAllowed() {
        RelationInfoActivity a = Robolectric.setupActivity(RelationInfoActivity.class);
        a.findViewById(R.id.relation2).performClick();
        asked(a, CONTACTS, 2);
        // Nothing is picked before the grant. After it, the pick fills relation2 and leaves
        // relation1 untouched.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        shadowOf(a.getApplication()).grantPermissions(CONTACTS);
        a.onRequestPermissionsResult(2, CONTACTS, new int[]{0});
        assertEquals("李四 13900000007", pickContact(a, 2, R.id.relation2_txt));
        assertEquals("", ((TextView) a.findViewById(R.id.relation1_txt)).getText().toString());

        a.findViewById(R.id.relation1).performClick();
        // The pick's request code differs per field: 1 for relation1 and 2 for relation2.
        assertEquals("李四 13900000007", pickContact(a, 1, R.id.relation1_txt));
    }

    private static void refusals(Class<? extends PermissionActivity> screen, int button, String[] permissions, int code) {
        PermissionActivity a = Robolectric.setupActivity(screen);
        a.findViewById(button).performClick();
        asked(a, permissions, code);
        // A denial while no rationale is due gives the go-to-settings toast. Once rationale is
        // flagged for every permission, the same denial gives the plain refusal toast.
        a.onRequestPermissionsResult(code, permissions, new int[]{-1});
        assertEquals("请在设置中打开权限", ShadowToast.getTextOfLatestToast());
        for (String p : permissions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        a.onRequestPermissionsResult(code, permissions, new int[]{-1});
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());

        // The rationale flags persist on the shared package manager, so a fresh screen shows the
        // rationale dialog instead of requesting. The dialog's positive button makes the request
        // without a toast, and its negative button toasts the refusal and starts nothing.
        PermissionActivity b = Robolectric.setupActivity(screen);
        b.findViewById(button).performClick();
        assertNull(shadowOf(b).getLastRequestedPermission());
        assertNull(rationaleButton(R.id.alert_btn_pos));
        asked(b, permissions, code);
        b.findViewById(button).performClick();
        assertEquals("权限被拒绝", rationaleButton(R.id.alert_btn_neg));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void refusalsAndRationaleOnBothScreens() {
        refusals(MyInfoActivity.class, R.id.take_photo, CAMERA, 1);
        refusals(RelationInfoActivity.class, R.id.relation1, CONTACTS, 2);
    }
}
