/*
 * Posts the same IdleEvent on the app event bus both when the system starts this job and when it
 * stops it, doing no other work.
 */
package com.lorlezo.remote.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.bus.EventBusProvider;

/**
 * Job that posts an idle event when it is started or stopped.
 */
public class WifiStateJob extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger2.debug("-------------------- onStartJob");
        EventBusProvider.getInstance().post(new RemoteEvents.IdleEvent());
        // Returning true reports the work as still running; since jobFinished is not called here,
        // the job stays active until the system stops it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger2.debug("-------------------- onStopJob");
        EventBusProvider.getInstance().post(new RemoteEvents.IdleEvent());
        // Returning true asks the scheduler to reschedule the job after the stop.
        return true;
    }
}
