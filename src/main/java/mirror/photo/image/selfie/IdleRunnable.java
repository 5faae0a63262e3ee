/*
 * Holds the activity but does nothing when run.
 */
package mirror.photo.image.selfie;

class IdleRunnable implements Runnable {
    final MirrorActivity activity;

    IdleRunnable(MirrorActivity activityIn) {
        activity = activityIn;
    }

    public void run() {
    }
}
