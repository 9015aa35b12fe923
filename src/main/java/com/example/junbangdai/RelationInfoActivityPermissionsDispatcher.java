/*
 * Gates reading contacts behind the READ_CONTACTS runtime permission for RelationInfoActivity.
 * readContactsWithCheck calls readContacts at once when the permission is held. Otherwise it parks
 * a pending request in a static field and either shows a rationale or asks the system.
 * onRequestPermissionsResult later grants that pending request or routes to the denial callbacks.
 * The pending request holds the activity only through a weak reference, so its callbacks return
 * without effect once the activity is gone.
 */
package com.example.junbangdai;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RelationInfoActivityPermissionsDispatcher {
  private static final int REQUEST_READCONTACTS = 2;

  private static final String[] PERMISSION_READCONTACTS = {"android.permission.READ_CONTACTS"};

  private static GrantableRequest PENDING_READCONTACTS;

  private RelationInfoActivityPermissionsDispatcher() {
  }

  static void readContactsWithCheck(RelationInfoActivity target, int type) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READCONTACTS)) {
      target.readContacts(type);
    } else {
      // Stored before asking so that onRequestPermissionsResult can replay readContacts with this
      // same type after the user grants.
      PENDING_READCONTACTS = new ReadContactsPermissionRequest(target, type);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READCONTACTS)) {
        // The activity's rationale UI gets the request object: calling proceed asks the system
        // again, and cancel shows the denial message.
        target.showRat(PENDING_READCONTACTS);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READCONTACTS, REQUEST_READCONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(RelationInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READCONTACTS:
        // For apps targeting below M the grant array is not relied on; the real permission state
        // is checked directly instead.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READCONTACTS)) {
          target.showDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_READCONTACTS != null) {
          
            PENDING_READCONTACTS.grant();
            
          } 
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again, so
          // the never-ask message is shown instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READCONTACTS)) {
            target.showNeverAsk();
          } else {
         
            target.showDenied();
          }
        }
        // Cleared once grantResults has been handled, so a later result cannot replay this
        // request.
        PENDING_READCONTACTS = null;
    }
  }

  /**
   * Captures the activity and the requested contact type so the rationale UI or the result handler
   * can resume the flow later.
   */
  private static final class ReadContactsPermissionRequest implements GrantableRequest {
    private final WeakReference<RelationInfoActivity> weakTarget;

    private final int type;

    private ReadContactsPermissionRequest(RelationInfoActivity target, int type) {
      this.weakTarget = new WeakReference<RelationInfoActivity>(target);
      this.type = type;
    }

    @Override
    public void proceed() {
      RelationInfoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_READCONTACTS, REQUEST_READCONTACTS);
    }

    @Override
    public void cancel() {
      RelationInfoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDenied();
    }

    @Override
		public void grant() {
			RelationInfoActivity target = weakTarget.get();
			if (target == null) {
				return;
			}
			// Uses the type captured when the request was created, not any newer value.
			target.readContacts(type);
		}
  }
}
