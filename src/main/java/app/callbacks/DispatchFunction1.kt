package app.callbacks

import app.browser.tasks.ConfirmDialog
import android.app.Notification
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import builtins.StringTypeProvider
import checks.DescriptorChecks
import com.ai.king.browser.R
import com.ai.king.browser.ad.InsertAdActivity
import com.ai.king.browser.ad.StartOpenAdActivity
import com.ai.king.browser.notify.service.ForegroundService
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.ai.king.browser.ui.garbage.ui.GarbageEndActivity
import com.ai.king.browser.ui.task.TaskEndActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind as CallableKind
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as CallableRef
import descriptors.DeclaredCallable
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as ModuleRef
import app.download.ui.OkBottomSheetDialog as CallbackDialog
import dialogs.InfoDialog
import app.download.ui.AdBottomSheetDialog as LinkDialog
import entry.EntrySource
import fragments.EntryFragment
import kotlin.jvm.internal.Lambda as ArityLambda
import functional.SharedFunctions
import geo.LocationTracker
import home.SearchHandler
import app.ui.switchtab.SwitchTabActivity2 as PromptHostActivity
import hosts.RetryHandler
import http.HttpResult
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import javaannotations.AnnotationRef
import javaref.JavaClassRef
import javaref.TypeParameterRef
import lazyjava.AnnotationsHolder
import lazyjava.ResolverComponents
import lazyjava.TypeParameterScope
import lazytypes.LazyTypeParameter
import lazyvalues.LazyRef
import links.LinkOpener
import mapping.AnnotationMapper
import members.MemberRef
import naming.QualifiedName
import navigation.Launcher
import notices.ForegroundNotifier
import pages.PageActivity
import app.databinding.EditDialogBinding as InputPanel
import prompts.PromptDialog
import registry.ScopedRegistry
import registry.SignatureRegistry
import relations.NameRelations
import screens.DetailActivity
import app.ui.search.SearchEngineDialog as OptionsSheet
import signing.SignatureWriter
import tracking.EventReporter
import app.home.PageSearchBase as SearchBox

/**
 * One Function1 whose behaviour is picked by caseId. Each case casts target and the argument to
 * its own types, so a caseId paired with the wrong target fails with ClassCastException at the
 * first cast.
 */
class DispatchFunction1(@JvmField val target: Any?, @JvmField val caseId: Int) : ArityLambda(1), Function1<Any?, Any?> {

    fun matches(descriptor: CallableRef): Boolean {
        when (caseId) {
            23 -> {
                // The && stops the cast of declaration() from running unless kind is DECLARATION.
                return descriptor.kind == CallableKind.DECLARATION && DescriptorChecks.isApplicable(
                    descriptor.declaration() as DeclaredCallable
                )
            }

            else -> {
                // For every id but 23 (here 26), the descriptor argument is not read. The answer
                // depends only on whether target's signature is registered.
                return SignatureRegistry.signatures.containsKey(SignatureWriter.signatureOf(target as MemberRef))
            }
        }
    }

    fun onClick(view: View) {
        when (caseId) {
            3 -> {
                (target as InsertAdActivity).finish()
            }

            4 -> {
                (target as StartOpenAdActivity).finish()
            }

            7 -> {
                (target as CallbackDialog).apply {
                    // The listener runs before dismissal. A null listener is skipped, but the
                    // dialog is still dismissed.
                    onDismissAction?.invoke()
                }.dismissAllowingStateLoss()
            }

            8 -> {
                (target as LinkDialog).apply {
                    activity?.let {
                        // The link opens only while the dialog has an activity and a non-null
                        // link. The dialog is dismissed either way.
                        link?.let { value ->

                            LinkOpener.open(it, value)
                        }
                    }
                }.dismissAllowingStateLoss()
            }

            9 -> {
                (target as InfoDialog).dismissAllowingStateLoss()
            }

            10 -> {
                (target as InputPanel).etEdit.setText("")
            }

            12 -> {
                (target as DetailActivity).onBackPressed()
            }

            13 -> {
                (target as GarbageActivity).onBackPressed()
            }

            14 -> {
                // The event is reported first. The task screen is launched while this activity is
                // still alive, and only then is it finished.
                EventReporter.report("Kib_result_rec_click", "process")
                val activity = target as GarbageEndActivity
                Launcher.openTask(activity, false)
                activity.finish()
            }

            15 -> {
                (target as OptionsSheet).dismissAllowingStateLoss()
            }

            16 -> {
                (target as PageActivity).onBackPressed()
            }

            17 -> {
                PromptDialog().apply {
                    // All texts come from the host activity's resources. The retry handler also
                    // holds that host.
                    setContent((target as PromptHostActivity).getString(R.string.set_physical_title), (target).getString(R.string.pro_dialog_retry))
                    setButtons((target).getString(R.string.country_no), (target).getString(R.string.pro_subscript_close))
                    onRetryClick = RetryHandler(target)
                    showIn((target).supportFragmentManager)
                }
            }

            18 -> {
                EventReporter.report("Kib_result_rec_click", "clean")
                Launcher.openGarbage(target as TaskEndActivity, EntrySource.PROCESS_END, true, 8)
            }

            19 -> {
                (target as EntryFragment).activity?.let {
                    Launcher.openDownloads(it, false)
                }
            }

            20 -> {
                (target as SearchBox).apply {
                    // A non-null action that is not a SearchHandler throws here. The owner is
                    // notified before the field is emptied.
                    action?.let { (it as SearchHandler).owner.onInputCleared() }
                }.binding.searchInput.setText("")
            }

            else -> {
                (target as ConfirmDialog).apply { onConfirmListener?.invoke() }.dismissAllowingStateLoss()
            }
        }
    }

    fun onCompletion(exception: Throwable?) {
        when (caseId) {
            0 -> {
                // A failure moves the store to FinalState. A normal completion leaves its state
                // alone.
                if (exception != null) {
                    (target as FileBackedStore)._state.update(FinalState(exception))
                }
                // The path is removed in both outcomes, under the shared lock, so other stores
                // never see a half-updated set.
                synchronized(FileBackedStore.scannedDirsLock) {
                    FileBackedStore.scannedDirs.remove((target as FileBackedStore).file().absolutePath)
                }
            }

            // else (caseId 2) removed: WorkManager JobListenableFuture completion handler merged in by R8 (2.10.3 has none), no project caller
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }

            1 -> {
                val (_, view) = p1 as Map.Entry<String, View>
                val names = target as Collection<String>
                return names.contains(ViewCompat.getTransitionName(view))

            }

            // case 2 removed: WorkManager JobListenableFuture completion (see onCompletion), no project caller

            // 21 has no branch of its own in onClick, so it lands in the ConfirmDialog else branch
            // there.
            3, 4, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> {
                onClick(p1 as View)
                return Unit
            }

            5 -> {
                val result = p1 as HttpResult
                // Any code below 300 counts as success. The flag is reset whatever the code.
                if (result.code < 300) {
                    (target as (() -> Unit)?)?.invoke()
                }
                EventReporter.isReporting = false
                return Unit
            }

            6 -> {
                val notification = p1 as Notification
                // Only a started service is promoted. Any throwable is swallowed, so this case
                // always returns Unit.
                if (ForegroundService.isStarted) {
                    try {
                        (target as ForegroundService).startForeground(ForegroundNotifier.notificationId, notification)
                    } catch (e: Throwable) {
                    }
                }
                return Unit
            }

            11 -> {
                Launcher.openDownloads(target as androidx.appcompat.app.AppCompatActivity, false)
                return Unit
            }

            22 -> {
                val locationSettingsResponse = p1 as LocationSettingsResponse
                val request =
                    LocationRequest.Builder(1000L * 60 * 60).build()
                val looper = Looper.getMainLooper()
                (target as LocationTracker).fusedLocationClient.requestLocationUpdates(request, (target).locationCallback, looper)
                return Unit
            }

            23 -> {
                return matches(p1 as CallableRef)
            }

            24 -> {
                val module = p1 as ModuleRef
                return module.builtIns().arrayTypeOf((target as StringTypeProvider).stringType())
            }

            // case 25 removed: kotlin-reflect 1.x ReflectJavaClass method filter merged in by R8, no project caller
            26 -> {
                return matches(p1 as CallableRef)
            }

            // cases 27, 28 removed: kotlin-reflect 1.x annotation-qualifier/binary-class lambdas merged in by R8, no project caller
            else -> {
                val classId = p1 as TypeParameterRef
                // A parameter missing from typeAttributes yields null. The index is offset plus
                // the stored value, for example offset 2 and stored 1 give 3.
                return ((target as TypeParameterScope).typeAttributes[classId] as Int?)?.let {
                    LazyTypeParameter(
                        SharedFunctions.withAnnotations(
                            kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext(
                                (target).context.n as ResolverComponents,
                                target,
                                (target).context.u as LazyRef
                            ), (target).owner.annotations()
                        ), classId, (target).indexOffset + it, (target).owner
                    )
                }
            }
        }
    }
}
