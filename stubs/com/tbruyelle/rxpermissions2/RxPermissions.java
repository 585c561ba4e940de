/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions, the runtime-permission helper on RxJava 2;
 * no registry serves the library. Only the members the code calls: the two constructors,
 * isGranted(..), request(...) and requestEach(...), which ask through a headless fragment, as the
 * library does.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    private RxPermissions(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Emits true when every permission is granted, false when one is refused. Those not granted yet
     * are asked for; the answer comes once the user has replied.
     */
    public Observable<Boolean> request(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return requestFragment().request(missing.toArray(new String[0]));
    }

    /** True when the permission is granted already. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per permission asked: those granted already at once, the others once the
     * user has replied (with whether a rationale should be shown next time).
     */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            answers.add(requestFragment().requestEach(missing.toArray(new String[0])));
        }
        return Observable.concat(answers);
    }

    private RequestFragment requestFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof RequestFragment) {
            return (RequestFragment) fragment;
        }
        RequestFragment requestFragment = new RequestFragment();
        fragmentManager.beginTransaction().add(requestFragment, TAG).commitNow();
        return requestFragment;
    }

    /** The headless fragment that asks and hands the answer to the waiting subject. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
        private final SparseArray<PublishSubject<Permission>> pendingEach = new SparseArray<>();
        private int nextCode = 1;

        Observable<Boolean> request(String[] permissions) {
            PublishSubject<Boolean> subject = PublishSubject.create();
            int code = nextCode++;
            pending.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        Observable<Permission> requestEach(String[] permissions) {
            PublishSubject<Permission> subject = PublishSubject.create();
            int code = nextCode++;
            pendingEach.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PublishSubject<Permission> eachSubject = pendingEach.get(requestCode);
            if (eachSubject != null) {
                pendingEach.remove(requestCode);
                for (int i = 0; i < permissions.length; i++) {
                    boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    eachSubject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                }
                eachSubject.onComplete();
                return;
            }
            PublishSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
