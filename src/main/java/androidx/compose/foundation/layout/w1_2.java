/*
 * One two-field holder that serves four callback interfaces, each method casting target and
 * argument to the types its own interface expects. An instance is therefore valid only for the
 * single role it was built for, and calling another interface's method on it throws
 * ClassCastException. The roles are stepping a settling state until it stops, publishing a future
 * completer, reporting map entries as dropped events, and removing a key from an owner's map under
 * its lock.
 */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.w2_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class w1_2 implements w2_2, CallbackToFutureAdapter.Resolver, ja.a_2.a_3, Continuation {
    public final Object target;
    public final Object argument;

    public w1_2(Object first, Object second) {
        this.target = first;
        this.argument = second;
    }

    @Override
    public boolean a() {
        x1_2.a_2 state = (x1_2.a_2) this.target;
        c_2 updater = (c_2) this.argument;

        // Stepping happens only while q is false; once q turns true, later calls skip the work and
        // keep returning true.
        if (!state.q) {
            state.j();

            long newVelocity = c_2.a(state.o, updater.a);
            // The new value is written back into updater before the sum is formed, so the next
            // call starts from it.
            updater.a = newVelocity;
            long remaining = updater.b;
            long sum = newVelocity + remaining;
            // q becomes true when state.i rejects n against the new value plus b, which stops any
            // further stepping.
            boolean notSettledYet = !state.i(state.n, sum);
            state.q = notSettledYet;
        }

        return state.q;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Object futureRef = this.target;
        Object futureName = this.argument;

        ((AtomicReference) futureRef).set(completer);

        return futureName + "-status";
    }

    @Override
    public Object f() {
        ha.i owner = (ha.i) this.target;
        Iterator it = ((HashMap) this.argument).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each entry is passed to owner.i.k as its integer value, reason INVALID_PAYLOD and
            // its key; an empty map logs nothing, and f returns null either way.
            owner.i.k(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public Object then(Task task) {
        kd.z_2 owner = (kd.z_2) this.target;
        String key = (String) this.argument;
        // The removal locks owner, the same monitor that other code synchronizing on owner uses.
        // The task is returned unchanged so the continuation chain goes on with its result.
        synchronized (owner) {
            owner.b.remove(key);
        }
        return task;
    }
}
