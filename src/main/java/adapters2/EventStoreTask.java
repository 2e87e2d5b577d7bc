/*
 * Holds three untyped values that each public method casts to different types. apply reads them as
 * a store, a map of drop lists and a metrics builder, then turns a cursor of dropped-event rows
 * into a metrics report with an upload window and the database size. attachCompleter reads them as
 * a render processor and a dispatcher and schedules renderer setup. run reads them as a measure, a
 * view model and a photo path, and merges the measure into the view model's coverage state. Each
 * instance must be built with values that match the method it will serve, or the casts fail.
 */
package adapters2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import dispatch.Dispatcher;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import logging.Logging;

import metrics.LogSourceReport;
import metrics.MetricsReport;
import metrics.StorageReport;
import metrics.StorageUsage;
import metrics.TimeRange;

import registry.Registry;
import registry.StoreLimits;

import render.RenderProcessor;
import render.RendererInitTask;

import tasks.EmptyTask;

import transform.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventStoreTask implements Transformer, Registry.Listener, CallbackToFutureAdapter.Resolver{
    public final Object state;
    public final Object source;
    public final Object target;

    /**
     * The first argument becomes source, the second target and the third state; the parameter
     * names do not match these roles, so only the order counts.
     */
    public EventStoreTask(Object stringLoadData_, Object map, Object EventInternalTransform){
        this.source = stringLoadData_;
        this.target = map;
        this.state = EventInternalTransform;
    }

    /**
     * Used for the renderer path; state is an empty map, which attachCompleter never reads.
     */
    public EventStoreTask(RenderProcessor stringLoadData_, Dispatcher map){
        this.source = stringLoadData_;
        this.target = map;
        this.state = Collections.emptyMap();
    }

    @Override
    public Object apply(Object o){
        // Any entries already in the target map are also turned into reports, since the loop below
        // adds to that map rather than to a fresh one.
        Registry store = (Registry)this.source;
        HashMap droppedBySource = (HashMap)this.target;
        MetricsReport.Builder params = (MetricsReport.Builder)this.state;
        ArrayList logSources = params.logSources;

        Cursor cursor = (Cursor)o;
        // Each row is read as column 0 the log source, column 1 the reason code and column 2 the
        // dropped count.
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);

            // Map the stored reason code to a drop reason, falling back to REASON_UNKNOWN
            int code = cursor.getInt(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            // The code is compared with each enum's number in turn. For example, a code equal to
            // CACHE_FULL's number stops at the third test. A code that matches none is logged as a
            // warning and becomes REASON_UNKNOWN.
            if (code != reason.getNumber()) {
                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                if (code != reason.getNumber()) {
                    reason = LogEventDropped.Reason.CACHE_FULL;
                    if (code != reason.getNumber()) {
                        reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                        if (code != reason.getNumber()) {
                            reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                            if (code != reason.getNumber()) {
                                reason = LogEventDropped.Reason.INVALID_PAYLOD;
                                if (code != reason.getNumber()) {
                                    reason = LogEventDropped.Reason.SERVER_ERROR;
                                    if (code != reason.getNumber()) {
                                        Logging.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", code);
                                        reason = LogEventDropped.Reason.REASON_UNKNOWN;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            long droppedCount = cursor.getLong(2);
            // Rows for the same source append to one list, so two rows for one source with
            // CACHE_FULL and SERVER_ERROR give a single entry that holds both drops.
            if (!droppedBySource.containsKey(logSource)) {
                droppedBySource.put(logSource, new ArrayList<>());
            }
            ((List)droppedBySource.get(logSource)).add(new LogEventDropped(droppedCount, reason));
        }

        // There is one report per distinct source, in HashMap iteration order rather than cursor
        // order, and each drop list is wrapped read-only.
        for (Map.Entry entry : (Set<Map.Entry>)droppedBySource.entrySet()) {
            int defaultValue = LogSourceReport.defaultValue;
            new ArrayList<>();
            logSources.add(new LogSourceReport((String)entry.getKey(), Collections.unmodifiableList((List)entry.getValue())));
        }

        long now = store.clock.getTime();
        SQLiteDatabase database = store.getDatabase();
        // The last upload time is read inside a transaction that is committed only if the read
        // completes. The window runs from that time to now, and now is taken from the store clock
        // before the transaction begins.
        database.beginTransaction();

        TimeRange timeRange;
        try {
            Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
            try {
                // The result of moveToNext is not checked, so this expects global_log_event_state
                // to hold at least one row.
                stateCursor.moveToNext();
                long millis = stateCursor.getLong(0);
                timeRange = new TimeRange(millis, now);
            } finally {
                stateCursor.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        params.timeRange = timeRange;

        // Size is page count times page size; for example, 10 pages of 4096 bytes give 40960
        // bytes, reported against StoreLimits.DEFAULT's maximum.
        long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long sizeBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long maxSizeBytes = StoreLimits.DEFAULT.maxSizeBytes;
        StorageUsage usage = new StorageUsage(sizeBytes, maxSizeBytes);
        params.storage = new StorageReport(usage);
        params.origin = store.originProvider.get();
        // The returned report holds an unmodifiable view of the builder's logSources list, not a
        // copy, so later additions to that list show through.
        return new MetricsReport(params.timeRange, Collections.unmodifiableList(logSources), params.storage, params.origin);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is handed to the init task, which runSafely receives along with an
        // EmptyTask. The returned string is the label CallbackToFutureAdapter attaches to the
        // future.
        RenderProcessor processor = (RenderProcessor)this.source;
        Dispatcher dispatcher = (Dispatcher)this.target;
        Map options = Collections.emptyMap();
        processor.runSafely(new RendererInitTask(processor, dispatcher, completer), new EmptyTask());
        return "Init GlRenderer";
    }

    @Override
    public void run() {
        // source is the new successful measure, target the view model whose uiState is replaced,
        // and state the photo path stored in the new coverage.
        final it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure successfulMeasure = (it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure) this.source;
        final it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel viewModel = (it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel) this.target;
        final String currentPhotoPath = (String) this.state;

        log.Logger.INSTANCE.log("Test Fwa Final Success: " + successfulMeasure);
        kotlinx.coroutines.flow.StateFlowImpl stateFlowImpl = viewModel.uiState;
        // Compare-and-set retry loop: each pass rebuilds the state from the current value and
        // publishes it only if no other writer changed it in the meantime.
        while (true) {
            java.lang.Object value = stateFlowImpl.getValue();
            it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.ScreenState screenState = (it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.ScreenState) value;
            it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.CoverageState coverage = screenState.coverage;

            // The new measure goes first, then the list is sorted with the room comparator, so the
            // measure kept for each room is whichever sorts first.
            java.util.ArrayList allMeasures = adapters.CollectionUtils2.prepend(successfulMeasure, coverage.measures);
            java.lang.Iterable sortedMeasures = adapters.CollectionUtils2.sortedWith(new unnamed.RectOrderComparatorA(1), allMeasures);
            // Keep only the first measure for each room
            java.util.HashSet seenRooms = new java.util.HashSet();
            java.util.ArrayList uniqueMeasures = new java.util.ArrayList();
            java.util.Iterator iterator = sortedMeasures.iterator();
            while (iterator.hasNext()) {
                java.lang.Object next = iterator.next();
                it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure element = (it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure) next;
                // HashSet.add returns false for a room already seen, so measures for rooms A, B, A
                // keep only the first A.
                if (seenRooms.add(element.getRoom())) {
                    uniqueMeasures.add(next);
                }
            }

            java.lang.Object uniqueMeasure = it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper.downloadThresholdsDsl;
            // Suggestions use the unique measures re-sorted by MeasureComparator, while the stored
            // list keeps the room-sorted order.
            java.util.ArrayList suggestions = it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper.buildIndoorSuggestions(
                    adapters.CollectionUtils2.sortedWith(new MeasureComparator(0), uniqueMeasures),
                    coverage.technology
            );

            it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.CoverageState indoorCoverage = new it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.CoverageState(
                    coverage.active,
                    coverage.technology,
                    coverage.progress,
                    currentPhotoPath,
                    uniqueMeasures,
                    suggestions
            );
            // Only the coverage changes; every other screen field is copied from the value read at
            // the start of this pass.
            it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.ScreenState newScreenState = new it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.ScreenState(
                    screenState.loading,
                    screenState.modem,
                    screenState.signal,
                    screenState.testState,
                    screenState.errorReason,
                    screenState.trackState,
                    screenState.dialog,
                    indoorCoverage,
                    screenState.navigation
            );
            if (stateFlowImpl.compareAndSet(value, newScreenState)) {
                // The test and track states are set only after the coverage swap has succeeded.
                viewModel.updateTestState(it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.TestState.SUCCESS, it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.TestErrorReason.NONE);
                viewModel.updateTrackState(it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.TestTrackState.TEST_OK);
                return;
            }
        }
    }

}
