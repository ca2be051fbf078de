/*
 * Wraps each blocking SFTPUtils call in an RxJava Observable so the network work runs on the io
 * scheduler. Each method fetches the shared SFTPUtils instance inside subscribe, and that call
 * reconnects the shared channel when it is missing or closed before the operation runs. Most
 * results are delivered on the Android main thread, but download and upload have no observeOn, so
 * their signals arrive on an io thread. Nothing runs until a caller subscribes, and each new
 * subscription repeats the remote operation.
 */
package com.belrorel.dwarflab.net.sftp;

import android.util.Log;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class SFTPManager {

    /**
     * Emits whether the shared channel is connected; because getInstance first reconnects a null
     * or dropped channel, the value reflects the state after that reconnect attempt.
     */
    public static Observable<Boolean> checkConnection() {
        return Observable.create((new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
                        emitter.onNext(SFTPUtils.getInstance().checkConnection());
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> rename(final String oldPath,
                                             final String oldName,
                                             final String newPath,
                                             final String newName) {
        return Observable.create((new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
                        // Emits true only when the source exists and the final rename succeeds;
                        // the paths are joined by plain concatenation, so oldPath and newPath must
                        // end with a separator, e.g. "/a/" + "x" gives "/a/x".
                        emitter.onNext(SFTPUtils.getInstance().renameFile(oldPath, oldName, newPath, newName));
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<ArrayList<DirectoryElement>> listFiles(final String path) {
        return Observable.create((new ObservableOnSubscribe<ArrayList<DirectoryElement>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<DirectoryElement>> emitter) throws Throwable {
                        Vector<ChannelSftp.LsEntry> res = SFTPUtils.getInstance().listFiles(path);
                        // A null means either there was no channel or an SftpException occurred,
                        // after which SFTPUtils.listFiles has already replaced the channel, so
                        // this single retry runs on the new connection.
                        if (res == null) {
                            // Try to reconnect and run the command again
                            res = SFTPUtils.getInstance().listFiles(path);
                        }

                        ArrayList<DirectoryElement> elements = new ArrayList<>();
                        // When both attempts give null, an empty list is emitted rather than an
                        // error, so subscribers see the same result as for an empty directory.
                        if (res != null) {
                            for (ChannelSftp.LsEntry element : res) {
                                Log.d("FOLDER ACTIVITY", "adding to elements:" + element.getFilename() + ", size:" + element.getAttrs().getSize());
                                // Each element also carries the raw LsEntry next to the name,
                                // directory flag and size taken from its attributes.
                                elements.add(new DirectoryElement(
                                                element.getFilename(),
                                                element.getAttrs().isDir(),
                                                element.getAttrs().getSize(),
                                                element
                                        )
                                );
                            }
                            // Ordering comes from DirectoryElement's own natural ordering.
                            Collections.sort(elements);
                        }

                        emitter.onNext(elements);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Downloads file from server
    public static Observable<File> download(final String remotePath, final String fileName, final String localPath){
        // An SftpException from getInstance and a null from SFTPUtils.download both end in
        // onError, so subscribers need an error handler; on success the saved local File is the
        // only item emitted.
        return Observable.create((new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) {
                        File file = null;
                        try {
                            file = SFTPUtils.getInstance().download(remotePath, fileName, localPath);
                        } catch (SftpException e) {
                            e.printStackTrace();
                        }
                        // SFTPUtils.download logs its own failures and gives null.
                        if (file == null) {
                            emitter.onError(new SftpException(ChannelSftp.SSH_FX_FAILURE, "download failed: " + fileName));
                            return;
                        }
                        emitter.onNext(file);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Any failure becomes an emitted false: SFTPUtils.delete catches its own errors, and an
     * exception from getInstance leaves result at its initial false.
     */
    public static Observable<Boolean> delete(final String remotePath, final String fileName) {
        return Observable.create((new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        boolean result = false;
                        try {
                            result = SFTPUtils.getInstance().delete(remotePath, fileName);
                        } catch (SftpException e) {
                            e.printStackTrace();
                        }

                        emitter.onNext(result);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each name is appended directly to remotePath, so remotePath must end with a separator;
     * deleteDirectory removes single files as well as whole directory trees.
     */
    public static Observable<Boolean> deleteFileList(final String remotePath, final List<String> fileList) {
        return Observable.create((new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        for (int i = 0; i < fileList.size(); i++) {
                            try {
                                SFTPUtils.getInstance().deleteDirectory(remotePath + fileList.get(i));
                            } catch (SftpException e) {
                                e.printStackTrace();
                            }
                        }

                        // True is emitted after the loop whatever happened, because
                        // deleteDirectory logs and swallows its own failures; only the log shows
                        // entries that could not be removed.
                        emitter.onNext(true);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Uploads file to server
    public static Observable<File> upload(final String remotePath, final String localPath, final String fileName){
        // Success is signalled by onComplete with no item, so subscribers must react in onComplete
        // rather than onNext; a false from SFTPUtils.upload or an exception from getInstance
        // becomes onError.
        return Observable.create((new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) {
                        try {
                            // SFTPUtils.upload logs its own failures and gives false.
                            if (SFTPUtils.getInstance().upload(remotePath, localPath, fileName)) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new SftpException(ChannelSftp.SSH_FX_FAILURE, "upload failed: " + fileName));
                            }
                        } catch (SftpException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                }))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

}
