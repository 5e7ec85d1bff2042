/*
 * Registers two persisted JobScheduler jobs, WifiStateJob under id 1000 and DiscoverJob under id
 * 10001, and both need an unmetered network. Each call first cancels any job with the same id, so
 * repeated calls leave a single pending entry per id. When the scheduler service is unavailable,
 * nothing is scheduled and an error is logged.
 */
package com.lorlezo.remote.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.lorlezo.remote.service.DiscoverJob;
import com.lorlezo.remote.service.WifiStateJob;

public class JobSchedulerHelper {

    public static void scheduleWifiStateJob(Context c) {
        Context context = c.getApplicationContext();
        JobInfo jobInfo;
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(1000);
            // setPersisted keeps the job across device reboots, which the platform permits only
            // when the app holds the boot-completed permission.
            jobInfo = new JobInfo.Builder(1000, new ComponentName(context, WifiStateJob.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setBackoffCriteria(0, 0)
                    .setPersisted(true)
                    .build();
            jobScheduler.schedule(jobInfo);
        } else {
            Logger2.error("-------------------- jobscheduler service is not available");
        }

    }

    public static void scheduleDiscoverJob(Context c) {
        Context context = c.getApplicationContext();
        JobInfo jobInfo;
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(10001);
            // The discovery job waits at least 300000 ms, which is five minutes, after scheduling
            // before it may run.
            jobInfo = new JobInfo.Builder(10001, new ComponentName(context, DiscoverJob.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setBackoffCriteria(0, 0)
                    .setMinimumLatency(300000L)
                    .setPersisted(true)
                    .build();
            jobScheduler.schedule(jobInfo);
        } else {
            Logger2.error("-------------------- jobscheduler service is not available");
        }

    }

}
