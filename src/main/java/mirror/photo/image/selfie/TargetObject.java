/*
 * The capture states held in the activity's captureState: idle, bitmap only, or file.
 */
package mirror.photo.image.selfie;

enum TargetObject {
    TargetObject_Idle,
    TargetObject_Bitmap,
    TargetObject_File;

}
