/*
 * Adds nothing to AsyncTask; DownloadApkTask builds on it.
 */
package app.task;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {
}
