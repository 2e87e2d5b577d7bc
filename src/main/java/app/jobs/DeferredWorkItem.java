/*
 * Bundles three unrelated jobs, chosen by which interface method is called. a() copies the oldest
 * rows of the event table into a list. f() hands a context to the provider's d with an incremented
 * attempt. apply() turns capture configs into still-capture requests, optionally feeding a
 * buffered zero-shutter-lag image, and returns one combined future. What target, items and limit
 * mean depends on the method used, so each instance must be built with the types that method casts
 * to.
 */
package app.jobs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageWriter;

import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.p0_2;
import androidx.camera.core.impl.r1_2;
import androidx.camera.core.impl.s_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.dispatch4.g0_2;
import app.dispatch4.m0_2;

import app.jobs.i;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import k0.o_2;

import app.data.sqlite.f_2;
import app.data.sqlite.m_2;

import v.l_2;
import v.u_2;
import v.w1_2;
import v.x1_2;

public final class DeferredWorkItem implements ja.a_2.a_3, com.adobe.marketing.mobile.internal.util.a_2, k0.a_2
{
	/**
	 * Cast per method: a view model in a(), a provider in f(), a capture pipeline in apply().
	 */
	public final Object target;
	/**
	 * A ContentValues list filled by a(), a context for f(), or the config list read by apply().
	 */
	public final Object items;
	/**
	 * Row cap in a(), the current attempt in f(), and in apply() a value that must be 0 before
	 * always-flash exposure is forced.
	 */
	public final int limit;

	// FUNCTIONS ----------------------------------------------------------------------------------

	// Reads up to limit rows from the data table into items.
	@Override
	public boolean a(SQLiteDatabase database)
		{
		final m_2 viewModel = (m_2) target;
		final int limit = this.limit;
		final ArrayList<ContentValues> items = (ArrayList<ContentValues>) this.items;

		// A null database yields false before any row is added, so items stays untouched.
		if (database == null)
			return false;

		try
			{
			// Try-with-resources closes the cursor even when copying a row fails; ascending id
			// order returns the oldest entries first, so a limit of 50 reads the 50 lowest ids.
			try (
				Cursor cursor = database.query("TB_AEP_DATA_ENTITY", new String[]{"timestamp", "uniqueIdentifier", "data"}, null, null, null, null, "id ASC", String.valueOf(limit)))
				{
				// moveToFirst is false on an empty table, so the loop is skipped and zero rows are
				// logged with a true result.
				if (cursor.moveToFirst())
					{
					do
						{
						final ContentValues values = new ContentValues();
						DatabaseUtils.cursorRowToContentValues(cursor, values);
						items.add(values);
						}
					while (cursor.moveToNext());
					}

				f_2.c("Services", viewModel.a, String.format("query - Successfully read %d rows from table.", items.size()));
				return true;
				}
			}
		catch (SQLiteException exception)
			{
			// Query failures are logged and reported as false; rows already copied into items
			// before the error stay there.
			f_2.d("Services", viewModel.a, androidx.compose.runtime.OutlinedAppHelpers.concat("query - Error in querying database table. Error: (", exception.getLocalizedMessage(), ")"));
			return false;
			}
		}

	// Reschedules the context with the next attempt number.
	@Override
	public Object f()
		{
		final i provider = (i) target;
		// limit holds the attempt here, so a context on attempt 2 is handed on as attempt 3.
		provider.d.a((ba.j_2) items, limit + 1);
		return null;
		}

	// Builds and submits the still capture requests for the given configs.
	@Override
	public com.google.common.util.concurrent.c_2 apply(Object v)
		{
		final u_2.d_2 pipeline = (u_2.d_2) target;
		final ArrayList<p0_2> configs = (ArrayList<p0_2>) items;
		final TotalCaptureResult result = (TotalCaptureResult) v;

		// The processor supplies the ZSL buffers and at the end receives the rebuilt configs.
		final l_2 processor = pipeline.d;
		final ArrayList<com.google.common.util.concurrent.c_2<Void>> futures = new ArrayList<>();
		final ArrayList<p0_2> newConfigs = new ArrayList<>();

		// Each config is copied into a builder so the original is not modified; one future and one
		// built config are produced per input, in the same order.
		for (p0_2 basedConfig : configs)
			{
			final p0_2.a_2 scenarioConfig = new p0_2.a_2(basedConfig);
			s_2 sessionConfigOptionUnpacking = null;

			// Check if ZSL is available
			if (basedConfig.c == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG)
				{
				final x1_2 m = processor.m;
				// When either flag on the ZSL control is set, no buffered image is taken and the
				// template path below is used.
				if (m.e || m.d)
					{
					// Do nothing and leave sessionConfigOptionUnpacking to null
					}
				else
					{
					androidx.camera.core.k_2 imageProxy;
					try
						{
						// An empty buffer throws NoSuchElementException, which becomes null and so
						// ends in a skipped ZSL capture.
						imageProxy = (androidx.camera.core.k_2) m.c.a();
						}
					catch (NoSuchElementException exception)
						{
						m0_2.c("ZslControlImpl", "dequeueImageFromBuffer no such element");
						imageProxy = null;
						}

					if (imageProxy == null)
						{
						m0_2.a("Camera2CapturePipeline", "ZSL capture skipped due to no valid buffer image");
						}
					else
						{
						// A missing writer, a cleared flag b, a null image or an
						// IllegalStateException from queueInputImage all leave enqueued false.
						boolean enqueued = false;
						final x1_2.a_2 zslImageWriter = processor.m.j;
						if (zslImageWriter != null)
							{
							final Image image = imageProxy.f0();
							// Enqueue the image to imageWriter immediately and wait for the image
							// to be released.
							if (zslImageWriter.b.get())
								{
								final ImageWriter imageWriter = zslImageWriter.a;
								if ((imageWriter != null) && (image != null))
									{
									try
										{
										imageWriter.queueInputImage(image);
										// The listener is built around the image proxy, which is
										// why the proxy is not closed below once the image is
										// queued.
										zslImageWriter.a.setOnImageReleasedListener(
											new m0.a_2(zslImageWriter.c, new w1_2(imageProxy)),
											i0.i.a());
										enqueued = true;
										}
									catch (IllegalStateException exception)
										{
										m0_2.c(
											"ZslControlImpl",
											"enqueueImageToImageWriter throws IllegalStateException = "
												+ exception.getMessage());
										}
									if (enqueued)
										{
										// If the image info carries a capture result, use it.
										final g0_2 wrappedConfig = imageProxy.Q();
										// Any other kind of image info leaves the ZSL result null,
										// so this config falls back to template selection.
										if (wrappedConfig instanceof l0.b_2)
											sessionConfigOptionUnpacking = ((l0.b_2) wrappedConfig).a;
										}
									}
								}
							}

						if (!enqueued)
							m0_2.c("Camera2CapturePipeline", "Failed to enqueue image to image writer");

						// The image is closed here unless it was enqueued to the writer;
						// otherwise it is left to the writer's release listener.
						if (!enqueued)
							imageProxy.close();
						}
					}
				}

			// A ZSL result replaces the builder's h field and leaves the template as it was.
			if (sessionConfigOptionUnpacking != null)
				scenarioConfig.h = sessionConfigOptionUnpacking;
			else
				{
				// Without a ZSL result, pick the template for the still capture request.
				final int templateToModify =
					(pipeline.a == CameraDevice.TEMPLATE_RECORD && !pipeline.f) ?
						CameraDevice.TEMPLATE_VIDEO_SNAPSHOT
						: (basedConfig.c == -1 || basedConfig.c == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG) ?
						CameraDevice.TEMPLATE_STILL_CAPTURE
						: -1;

				// Example: a recording pipeline with f false gives VIDEO_SNAPSHOT; otherwise a
				// config template of -1 or ZSL gives STILL_CAPTURE; any other template yields -1,
				// which keeps the config's own template.
				if (templateToModify != -1)
					scenarioConfig.c = templateToModify;

				m0_2.a("Camera2CapturePipeline",
					"applyStillCaptureTemplate: templateToModify = " + templateToModify);
				}

			final y.h_2 captureMode = pipeline.e;
			// Always-flash exposure is added only when both capture-mode flags are set and limit
			// is 0.
			if (captureMode.b && limit == 0 && captureMode.a)
				{
				final m1_2 mutableOptions = m1_2.V();
				mutableOptions.Y(u.a_2.U(CaptureRequest.CONTROL_AE_MODE), CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
				scenarioConfig.c(new u.a_2(r1_2.U(mutableOptions)));
				}

				// The future and the built config come from the same builder, so both carry the
				// template and options chosen above.
				futures.add(CallbackToFutureAdapter.a(new androidx.compose.ui.graphics.colorspace.s_2(pipeline, scenarioConfig)));
				newConfigs.add(scenarioConfig.e());
			}

		// All rebuilt configs go to the processor in one call after the loop.
		processor.t(newConfigs);

		// The result combines every per-config future, built from a copy of the list.
		return new o_2<>(new ArrayList<>(futures), true, rb.d_2.d());
		}

	// CONSTRUCTORS -------------------------------------------------------------------------------

	public DeferredWorkItem(int limit, Object target, Object items)
		{
		this.target = target;
		this.items = items;
		this.limit = limit;
		}

	/**
	 * Convenience constructor for the table read in a(), with the view model as target and the
	 * event list as items.
	 */
	public DeferredWorkItem(m_2 viewModel, int limit, ArrayList<ContentValues> events)
		{
		this.target = viewModel;
		this.limit = limit;
		this.items = events;
		}
	}
