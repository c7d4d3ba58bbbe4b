/*
 * Flow collector that, for each ApiResponse emitted, submits a feedback request built from the
 * title, the body and the string held in input, with the call running on the IO dispatcher. The
 * request flow is paired with an ErrorHandlerTask and collected into an ActionTask that carries
 * the callback and view model. emit returns the suspension marker when that collection suspends,
 * and Unit otherwise.
 */
package app.browser.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.account.ApiResponse;
import app.account.ServiceLocator;
import app.account.FeedbackRequest;
import app.sort.DeeplinkState;
import app.background.ErrorHandlerTask;
import app.browser.tasks.ActionTask;

public final class RequestCollector implements FlowCollector {

    public final Function1 callback;
    public final ObjectRef input;
    public final String body;
    public final String title;
    public final SettingsViewModel viewModel;

    public RequestCollector(ObjectRef objectRef, String title, String body, Function1 function1,
            SettingsViewModel settingsViewModel) {
        this.input = objectRef;
        this.title = title;
        this.body = body;
        this.callback = function1;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ApiResponse apiResponse = (ApiResponse) obj;
        ObjectRef objectRef = this.input;
        // An empty string sends null instead of a one-element array: "" gives null and "a.zip"
        // gives {"a.zip"}. An element that is not a CharSequence throws ClassCastException.
        String[] values = ((CharSequence) objectRef.element).length() == 0
                ? null
                : new String[] { (String) objectRef.element };
        Flow flow = DeeplinkState.flowOn(
                ServiceLocator.getApi()
                        .submitFeedback(new FeedbackRequest(this.title, this.body, values)),
                Dispatchers.getIO());
        ErrorHandlerTask errorHandlerTask = new ErrorHandlerTask(7, null);
        Object result = new vl.i_2(flow, errorHandlerTask)
                .b(new ActionTask(2, this.callback, this.viewModel), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
