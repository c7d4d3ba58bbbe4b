/*
 * Packages small actions as objects that take their inputs in the constructor and run when invoked
 * with no arguments, so any code expecting a () -> Any? function can take them. The UI actions
 * open a rename dialog, run an item action, delete bookmarks, start a preference coroutine or
 * attach a view, and return Unit or a Job. The others compute a value: a property constant, a
 * parsed length-delimited message, or a certificate chain passed through the pinner's chain
 * cleaner.
 */
package app.download2

import action.ItemActionCoroutine
import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import bookmark.BookmarkEntry
import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import common.AppUtils
import constant.ConstantValueHolder
import descriptor.PropertyDesc
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor as DeserializedProperty
import deserialized.DeserializedScope
import deserializer.MemberLoader
import dialog.DownloadRenameDialog
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import javascope.JavaMemberScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.popup.ActionItem
import net.AddressInfo
import net.CertPinner
import net.HandshakeInfo
import proto.PropertyProto
import protobuf.MessageParser
import settings.PreferenceCoroutine
import settings.SettingsFragment
import tab.TabStore
import util.AppScope
import viewmodel.DeleteBookmarksCoroutine
import widget.StateDialog
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.coroutines.Continuation

/**
 * Each subclass does its work in invoke, which returns what the action yields, or Unit when it
 * only has side effects.
 */
abstract class DownloadActionLambda : () -> Any?

class RenameCallbackAction(
    private val path: String,
    private val name: String,
    private val activity: Activity,
) : DownloadActionLambda() {
    override fun invoke(): Any? {
        runAction()
        return Unit
    }

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException before the dialog
     * shows; path and name are set before showDialog so the dialog has them when it appears.
     */
    fun runAction() {
        val downloadRenameDialog = DownloadRenameDialog()
        downloadRenameDialog.path = path
        downloadRenameDialog.name = name
        downloadRenameDialog.showDialog((activity as BaseActivity<*>).supportFragmentManager)
    }
}

class ItemActionLauncher(
    private val activity: FragmentActivity,
    private val item: ActionItem,
    private val onDone: () -> Unit,
) : DownloadActionLambda() {
    override fun invoke(): Any? {
        runAction()
        return Unit
    }

    fun runAction() {
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed; onDone goes to the coroutine and is not called here.
        activity.lifecycleScope.launch { ItemActionCoroutine(item, onDone).run(this) }
    }
}

class BookmarkDeleteAction(
    private val fragment: BookmarkFragment,
    private val remaining: List<*>,
    private val removed: List<BookmarkEntry>,
) : DownloadActionLambda() {
    override fun invoke(): Any? {
        runAction()
        return Unit
    }

    /**
     * The adapter gets the remaining entries first, and then the removed bookmarks are deleted in
     * AppScope rather than the fragment's lifecycleScope. If the adapter then has no items (null
     * or empty), edit mode is turned off and the empty view is refreshed.
     */
    fun runAction() {
        fragment.adapter.submitList(remaining)
        val viewModel = fragment.viewModel
        val bookmarks = ArrayList(removed.map { it.bookmark })
        AppScope.launch { DeleteBookmarksCoroutine(viewModel, bookmarks).run(this) }
        val items = fragment.adapter.items
        if (items == null || items.isEmpty()) {
            fragment.setEditMode(false)
            fragment.refreshEmptyView()
        }
    }
}

class PreferenceLaunchAction(
    private val owner: SettingsFragment,
    private val prefs: SharedPreferences,
    private val key: String,
) : DownloadActionLambda() {
    override fun invoke(): Any? {
        val lifecycleScope = owner.lifecycleScope
        val block: suspend CoroutineScope.() -> Unit = { PreferenceCoroutine(owner, prefs, key).run(this) }
        // 生命周期作用域的等待启动封装
        val job: Job = lifecycleScope.launchWhenCreated(block)
        // The Job is returned so the caller can cancel the pending or running coroutine.
        return job
    }
}

class M3u8MergeDialogAction(
    private val activity: FragmentActivity,
    private val itemView: View,
    private val dialog: StateDialog,
) : DownloadActionLambda() {
    override fun invoke(): Any? {
        runAction()
        return Unit
    }

    /**
     * Any Throwable from these steps is caught and dropped, so handled becomes true only after
     * both sync and attach succeed; a parent that is null or not a ViewGroup fails the cast and
     * ends the same way.
     */
    fun runAction() {
        try {
            TabStore.sync()
            AppUtils.attachView(activity, itemView.parent as ViewGroup)
            dialog.handled = true
        } catch (e: Throwable) {
        }
    }
}

class InitializerConstantAction(
    private val scope: JavaMemberScope,
    private val field: JavaField,
    private val descriptor: PropertyDesc,
) : DownloadActionLambda() {
    override fun invoke(): Any? = resolveDescriptor()

    // 字段初始值求值器不提供常量
    fun resolveDescriptor(): ConstantValueHolder? {
        scope.context.components.initializerEvaluator
        return null
    }
}

class PropertyConstantAction(
    private val loader: MemberLoader,
    private val proto: PropertyProto,
    private val property: DeserializedProperty,
) : DownloadActionLambda() {
    override fun invoke(): Any? = resolveDescriptor()

    /**
     * Throws NullPointerException when the loader has no container for its owner; otherwise the
     * constant is looked up for this proto, with the property's return type as the expected type.
     */
    fun resolveDescriptor(): ConstantValueHolder? {
        val container = loader.toContainer(loader.context.owner)!!
        val constantLoader = loader.context.components.constantLoader
        return constantLoader.loadPropertyConstant(container, proto, property.returnType)
    }
}

class ParseDelimitedAction(
    private val parser: MessageParser,
    private val stream: ByteArrayInputStream,
    private val scope: DeserializedScope,
) : DownloadActionLambda() {
    /**
     * The registry comes from the scope's components, so extensions registered there are
     * recognised when the next length-prefixed message is read.
     */
    override fun invoke(): Any? {
        val registry = scope.context.components.extensionRegistry
        return parser.parseDelimitedFrom(stream, registry)
    }
}

class CertificateChainAction(
    private val pinner: CertPinner,
    private val peerCertificates: List<Certificate>,
    private val hostname: String,
) : DownloadActionLambda() {
    override fun invoke(): Any? = collectChain()

    /**
     * With no cleaner, or a cleaner that returns null, the peer certificates are used as received;
     * each element is then cast to X509Certificate, which throws ClassCastException for any other
     * type.
     */
    fun collectChain(): List<X509Certificate> {
        val cleaner = pinner.chainCleaner
        val cleaned = cleaner?.clean(peerCertificates, hostname)
        return (cleaned ?: peerCertificates).map { it as X509Certificate }
    }
}

class HandshakeChainAction(
    private val pinner: CertPinner,
    private val handshake: HandshakeInfo,
    private val address: AddressInfo,
) : DownloadActionLambda() {
    override fun invoke(): Any? = collectChain()

    /**
     * This version requires a cleaner (without one it throws NullPointerException), takes the host
     * from the address URL and returns the cleaned list without casting it.
     */
    fun collectChain(): List<*> {
        val cleaner = pinner.chainCleaner!!
        return cleaner.clean(handshake.peerCertificates(), address.url.host)
    }
}
