/*
 * Fills two contact slots from the phone's contacts. A click on either slot checks the contacts
 * permission through RelationInfoActivityPermissionsDispatcher. readContacts then starts the
 * system picker, and onActivityResult queries the picked entry and writes "name number" into the
 * matching text view. The layout is activity_relation_info.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

/**
 * Two contacts, 1 直系亲属 and 2 其他联系人, each picked from the phone's contacts; the type is
 * also the request code of the pick.
 */
public class RelationInfoActivity extends PermissionActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.relation1).setOnClickListener(this);
        findViewById(R.id.relation2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // relation1 gives type 1; every other clicked view, which here can only be relation2,
        // gives type 2.
        RelationInfoActivityPermissionsDispatcher.readContactsWithCheck(this, v.getId() == R.id.relation1 ? 1 : 2);
    }

    void readContacts(int type) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps the request code to its text view: 1 gives relation1_txt and 2 gives relation2_txt.
        // Any other code gives 0 and is ignored.
        int id = requestCode == 1 ? R.id.relation1_txt : requestCode == 2 ? R.id.relation2_txt : 0;
        // A cancelled pick, or one with no data or no URI, leaves the slot's earlier text in
        // place.
        if (id == 0 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The projection order fixes the indexes used below: column 0 is the display name and
        // column 1 the number.
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            // If the cursor is empty the text stays as it was. The cursor is closed in both cases.
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(id)).setText(cursor.getString(0) + " " + cursor.getString(1));
            }
            cursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first; the dispatcher then continues to readContacts, or reports a refusal,
        // from these results.
        RelationInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    String title() {
        return "联系人信息";
    }

    @Override
    int layout() {
        return R.layout.activity_relation_info;
    }
}
