/*
 * Builds and binds Room statements for four entity kinds, chosen by queryType. Type 0 updates a
 * WorkSpec row and type 1 an m3u8_download_data row; type 2 deletes a reportdata row and any other
 * value a search_history row, both by id. createQuery returns the SQL, and bind fills its ?
 * placeholders from the item. The two switches must stay in step: each case in bind supplies
 * exactly the parameters, in the same order, that the matching createQuery case declares. The item
 * given to bind must be of the type its case casts to.
 */
package app.camera.session;

import androidx.work.Constraints;
import androidx.work.Data;

import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.model.WorkSpec;

import app.download.SearchHistoryItem;
import app.download.TaskRecord;
import app.download.TaskRecord2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateEntityQuery extends EntityInsertionAdapter {
    /**
     * Selects both the SQL and the binding; any value other than 0, 1 or 2 takes the
     * search_history branch in both switches.
     */
    public final int queryType;
    public final Object entity;

    public UpdateEntityQuery(Object entity, RoomDatabase database, int i) {
        super(database);
        this.queryType = i;
        this.entity = entity;
    }

    @Override
    public final String createQuery() {
        switch(this.queryType) {
            case 0: {
                // UPDATE OR ABORT stops the statement on a constraint conflict. The 27 SET columns
                // are followed by the id in WHERE, 28 parameters in all.
                return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
            }
            case 1: {
                // Twelve SET columns plus the WHERE id, 13 parameters in all.
                return "UPDATE OR ABORT `m3u8_download_data` SET `id` = ?,`url` = ?,`name` = ?,`redirectUrl` = ?,`totalSize` = ?,`downloadSize` = ?,`tsSize` = ?,`tsCompleteSize` = ?,`createTime` = ?,`duration` = ?,`dir` = ?,`thumb` = ? WHERE `id` = ?";
            }
            // The two delete statements each take a single parameter, the row id.
            case 2: {
                return "DELETE FROM `reportdata` WHERE `id` = ?";
            }
            default: {
                return "DELETE FROM `search_history` WHERE `id` = ?";
            }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Parameter indexes start at 1 and follow the order of the placeholders in the matching
        // createQuery string.
        switch(this.queryType) {
            case 0: {
                WorkSpec workSpec = (WorkSpec)item;
                String id = workSpec.id;
                // The id is bound twice from the same field: as the new value at index 1 and as
                // the WHERE key at index 28.
                if(id == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, id);
                }

                // Enums (state, backoff policy, out-of-quota policy, network type) are stored as
                // the integers WorkTypeConverters returns, and booleans as 1 or 0.
                statement.bindLong(2, ((long)WorkTypeConverters.stateToInt(workSpec.state)));
                String workerClassName = workSpec.workerClassName;
                if(workerClassName == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, workerClassName);
                }

                String inputMergerClassName = workSpec.inputMergerClassName;
                if(inputMergerClassName == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, inputMergerClassName);
                }

                // The input and output Data are serialized to byte arrays, and a null array is
                // stored as NULL.
                byte[] inputBytes = Data.toByteArrayInternalV1(workSpec.input);
                if(inputBytes == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindBlob(5, inputBytes);
                }

                byte[] outputBytes = Data.toByteArrayInternalV1(workSpec.output);
                if(outputBytes == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindBlob(6, outputBytes);
                }

                statement.bindLong(7, workSpec.initialDelay);
                statement.bindLong(8, workSpec.intervalDuration);
                statement.bindLong(9, workSpec.flexDuration);
                statement.bindLong(10, ((long)workSpec.runAttemptCount));
                statement.bindLong(11, ((long)WorkTypeConverters.backoffPolicyToInt(workSpec.backoffPolicy)));
                statement.bindLong(12, workSpec.backoffDelayDuration);
                statement.bindLong(13, workSpec.lastEnqueueTime);
                statement.bindLong(14, workSpec.minimumRetentionDuration);
                statement.bindLong(15, workSpec.scheduleRequestedAt);
                // The expedited flag fills the run_in_foreground column.
                statement.bindLong(16, ((long)(workSpec.expedited ? 1 : 0)));
                statement.bindLong(17, ((long)WorkTypeConverters.outOfQuotaPolicyToInt(workSpec.outOfQuotaPolicy)));
                statement.bindLong(18, ((long)workSpec.getPeriodCount()));
                statement.bindLong(19, ((long)workSpec.getGeneration()));
                Constraints constraints = workSpec.constraints;
                // When constraints are null, all eight constraint columns, indexes 20 through 27,
                // are bound as NULL rather than given default values.
                if(constraints != null) {
                    statement.bindLong(20, ((long)WorkTypeConverters.networkTypeToInt(constraints.getRequiredNetworkType())));
                    statement.bindLong(21, ((long)(constraints.requiresCharging() ? 1 : 0)));
                    statement.bindLong(22, ((long)(constraints.requiresDeviceIdle() ? 1 : 0)));
                    statement.bindLong(23, ((long)(constraints.requiresBatteryNotLow() ? 1 : 0)));
                    statement.bindLong(24, ((long)(constraints.requiresStorageNotLow() ? 1 : 0)));
                    statement.bindLong(25, constraints.getContentTriggerUpdateDelayMillis());
                    statement.bindLong(26, constraints.getContentTriggerMaxDelayMillis());
                    // All content URI triggers are serialized into one blob, and a null result is
                    // stored as NULL.
                    byte[] triggerBytes = WorkTypeConverters.setOfTriggersToByteArray(constraints.getContentUriTriggers());
                    if(triggerBytes == null) {
                        statement.bindNull(27);
                    }
                    else {
                        statement.bindBlob(27, triggerBytes);
                    }
                }
                else {
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                }

                // The WHERE id is bound last. A null id binds NULL, and since id = NULL matches no
                // row in SQL, nothing is updated.
                String whereId = workSpec.id;
                if(whereId == null) {
                    statement.bindNull(28);
                }
                else {
                    statement.bindString(28, whereId);
                }

                return;
            }
            case 1: {
                TaskRecord2 downloadData = (TaskRecord2)item;
                // TaskRecord2 holds the m3u8_download_data columns under other names (see M3u8TaskDao).
                statement.bindLong(1, downloadData.priority);
                // Indexes 2 through 12 follow the SET order from url to thumb, and every null
                // field is bound as NULL.
                String url = downloadData.name;
                if(url == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, url);
                }

                String name = downloadData.title;
                if(name == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, name);
                }

                String redirectUrl = downloadData.subtitle;
                if(redirectUrl == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, redirectUrl);
                }

                Long totalSize = downloadData.createTime;
                if(totalSize == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindLong(5, ((long)totalSize));
                }

                Long downloadSize = downloadData.updateTime;
                if(downloadSize == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindLong(6, ((long)downloadSize));
                }

                Integer tsSize = downloadData.retryCount;
                if(tsSize == null) {
                    statement.bindNull(7);
                }
                else {
                    // Integer fields are widened to long for bindLong.
                    statement.bindLong(7, tsSize.intValue());
                }

                Integer tsCompleteSize = downloadData.state;
                if(tsCompleteSize == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindLong(8, tsCompleteSize.intValue());
                }

                Long createTime = downloadData.totalBytes;
                if(createTime == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindLong(9, ((long)createTime));
                }

                Long duration = downloadData.downloadedBytes;
                if(duration == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindLong(10, ((long)duration));
                }

                String dir = downloadData.url;
                if(dir == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, dir);
                }

                String thumb = downloadData.path;
                if(thumb == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, thumb);
                }

                statement.bindLong(13, downloadData.priority);
                return;
            }
            case 2: {
                // Deletes bind only the id. A TaskRecord id is always bound as a number, while a
                // null SearchHistoryItem id binds NULL and deletes nothing.
                statement.bindLong(1, ((long)((TaskRecord)item).id));
                return;
            }
            default: {
                Integer id = ((SearchHistoryItem)item).id;
                if(id == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, id.intValue());
                }

                return;
            }
        }
    }
}
