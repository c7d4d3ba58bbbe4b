/*
 * Coroutine body that opens a downloaded file on disk. It reads the path from the coverUrl field
 * of the ReaderSettings in stateRef and shows a no-file toast if nothing exists there. Otherwise
 * it opens the file with FileOpenUtils, but only when startTime equals endTime and the fragment
 * still has an activity. create copies the ref and fragment into a new instance, which invoke runs
 * straight away.
 */
package app.browser.menu;

import androidx.fragment.app.FragmentActivity;

import kotlinx.coroutines.CoroutineScope;

import com.ai.king.browser.R;
import com.facebook.login.v_2;

import kotlin.coroutines.Continuation;

import app.download.ReaderSettings;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media.FileOpenUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import util.ToastUtil;

public final class OpenDownloadedFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadSheetFragment fragment;
    public final ObjectRef stateRef;

    public OpenDownloadedFile(
            ObjectRef objectRef,
            DownloadSheetFragment downloadSheetFragment,
            Continuation continuation) {
        super(2, continuation);
        this.stateRef = objectRef;
        this.fragment = downloadSheetFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenDownloadedFile) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenDownloadedFile(this.stateRef, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        File file = new File(((ReaderSettings) this.stateRef.element).coverUrl);
        if (file.exists()) {
            // When startTime and endTime differ, an existing file is neither opened nor reported:
            // the tap does nothing.
            if (((ReaderSettings) this.stateRef.element).startTime
                    == ((ReaderSettings) this.stateRef.element).endTime) {
                // getActivity returns null once the fragment is no longer attached, and in that
                // case the open is skipped.
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    FileOpenUtils.openFileByPath(activity, ((ReaderSettings) this.stateRef.element).coverUrl);
                }
            }
        } else {
            ToastUtil.showToast(R.string.no_file_found);
        }
        return Unit.INSTANCE;
    }
}
