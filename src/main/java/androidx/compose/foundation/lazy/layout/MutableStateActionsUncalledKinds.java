package androidx.compose.foundation.lazy.layout;

// Kinds of MutableStateActions that nothing in the tree constructs, moved here unchanged from MutableStateActions.java.
final class MutableStateActionsUncalledKinds {
    static Object kinds(int caseIndex, androidx.compose.runtime.MutableState mutableStateHolder) {
        switch (caseIndex) {
            case 2:
                ((androidx.compose.material3.m1_2) mutableStateHolder.getValue()).getClass();
                float f = androidx.compose.material3.e2_2.a;
                // Case 2 replaces the state with a fresh m1_2(0); the old value is only read for a
                // null check.
                mutableStateHolder.setValue(new androidx.compose.material3.m1_2(0));
                return kotlin.Unit.INSTANCE;
            default:
                return null;
        }
    }
}
