/*
 * Sends requests through RequestCenter and checks what reaches the caller's DisposeDataListener. A
 * good reply should arrive as a parsed SecKillProductBean on the main thread, and a reply for an
 * unknown path as an OkHttpException carrying the server's message. Each test hands the request a
 * Listener that writes into AtomicReferences the test owns, then waits with waitFor until the
 * result slot is filled. Success and failure share that one slot, and the assertions tell them
 * apart by the object's type.
 */
package com.vallador.lib_network;

import android.os.Looper;

import com.dorvalix.ft_index.api.RequestCenter;
import com.dorvalix.ft_index.bean.SecKillProductBean;
import com.dorvalix.test.AppTestCase;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CommonOkHttpClientTest extends AppTestCase {

    @Test
    public void replyIsParsedIntoTheBeanOnTheMainThread() {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        RequestCenter.getSaleLimit(new Listener(result, thread));
        waitFor(() -> result.get() != null);

        SecKillProductBean bean = (SecKillProductBean) result.get();
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // the seed's ended section is left out; the running one comes first with its products
        assertEquals(2, bean.getData().size());
        assertEquals("玫瑰精油按摩油", bean.getData().get(0).getProducts().get(0).getName());
        assertEquals(69.0, bean.getData().get(0).getProducts().get(0).getPrice(), 0);
    }

    @Test
    public void failureReplyReachesOnFailureWithTheServersMessage() {
        AtomicReference<Object> result = new AtomicReference<>();
        RequestCenter.getRequest("https://api.store.example/no/such/path", null, new Listener(result, new AtomicReference<>()), SecKillProductBean.class);
        waitFor(() -> result.get() != null);

        // The cast fails the test if this reply was delivered through onSuccess instead of
        // onFailure.
        assertEquals("接口不存在", ((OkHttpException) result.get()).getEmsg());
    }

    private static class Listener implements DisposeDataListener {
        private final AtomicReference<Object> result;
        private final AtomicReference<Thread> thread;

        Listener(AtomicReference<Object> result, AtomicReference<Thread> thread) {
            this.result = result;
            this.thread = thread;
        }

        @Override
        public void onSuccess(Object responseObj) {
            // The thread is stored before the result so that, once waitFor sees a result, the
            // thread is already there for the assertSame check.
            thread.set(Thread.currentThread());
            result.set(responseObj);
        }

        @Override
        public void onFailure(OkHttpException e) {
            result.set(e);
        }
    }
}
