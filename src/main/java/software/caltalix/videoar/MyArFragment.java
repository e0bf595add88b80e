/*
 * Adds the camera permission, always first, to whatever extra permissions the base Sceneform AR
 * fragment asks for.
 */
package software.caltalix.videoar;

import android.Manifest;

import com.google.ar.sceneform.ux.ArFragment;

public class MyArFragment extends ArFragment {
   @Override
   public String[] getAdditionalPermissions() {
      String[] coreAdditionalPermissions = super.getAdditionalPermissions();
      int length = coreAdditionalPermissions != null ? coreAdditionalPermissions.length : 0;
      String[] permissions = new String[length + 1];
      // A null base list gives just one entry, and two base entries are copied to indexes 1 and 2.
      permissions[0] = Manifest.permission.CAMERA;
      if (length > 0) {
         System.arraycopy(coreAdditionalPermissions, 0, permissions, 1, coreAdditionalPermissions.length);
      }
      return permissions;
   }
}
