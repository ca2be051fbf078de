/*
 * Opens a JSch SSH session to port 22 of the address held by IPConfig and keeps it in the session
 * field. connect() builds an Observable and subscribes to it at once with no scheduler, so the
 * blocking connect runs on the calling thread before connect() returns. The observer only logs
 * completion or the error.
 */
package com.belrorel.dwarflab.net.sftp.task;

import android.util.Log;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SFTPConnectTask {
    private static final String TAG = "SFTPConnectTask";

    /**
     * Last session made by connect(); it is replaced on every call, null until the first call, and
     * left unconnected if session.connect() threw.
     */
    Session session;

    public SFTPConnectTask() {
    }

    public void connect() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                JSch jsch = new JSch();
                String ip = IPConfig.getInstance().getIp();
                //创建session对象
                //TODO Get username and password
                try {
                    // A still-connected session from an earlier call is closed before the field is
                    // replaced, so repeated connect() calls don't leave connections open.
                    if (session != null && session.isConnected()) {
                        session.disconnect();
                    }
                    session = jsch.getSession("root", ip, 22);
                    session.setPassword("SSH_PASSWORD_PLACEHOLDER");
                    session.setConfig("StrictHostKeyChecking", "no");//设置参数配置
                    session.connect();//连接sftp
                    Log.d("CONNECT TASK", "connected, returning session");
                    // The observer's onNext ignores the emitted session, so the field is the only
                    // place it is kept.
                    emitter.onNext(session);
                    emitter.onComplete();
                } catch (JSchException e) {
                    e.printStackTrace();
                    // Only JSchException is caught here; any other throwable from subscribe is
                    // passed to onError by Observable.create.
                    emitter.onError(e);
                }
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("login error：", e.toString());
            }

            @Override
            public void onComplete() {
                Log.e("login success：", "onComplete()");
            }
        });
    }
}
