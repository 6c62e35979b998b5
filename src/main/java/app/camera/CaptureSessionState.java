package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;


import builders.CompositeBuilder;

import camera2.CaptureControl;
import camera2.CombinedCaptureCallback;
import camera2.ResultListener;

import checks.Checks;

import codec.KeyedDecoder;

import collections.SizedBuffer;

import com.google.android.recaptcha.internal.H_2;
import com.google.android.recaptcha.internal.I3_2;
import com.google.android.recaptcha.internal.K9;
import com.google.android.recaptcha.internal.L7;
import com.google.android.recaptcha.internal.M2_2;
import com.google.android.recaptcha.internal.M_2;
import com.google.android.recaptcha.internal.N0_2;
import com.google.android.recaptcha.internal.T_2;
import com.google.android.recaptcha.internal.U6_2;
import com.google.android.recaptcha.internal.W9;
import com.google.android.recaptcha.internal.X7;
import com.google.android.recaptcha.internal.X8;
import com.google.android.recaptcha.internal.b5_2;
import com.google.android.recaptcha.internal.e0_2;
import com.google.android.recaptcha.internal.j2_2;
import com.google.android.recaptcha.internal.k2_2;
import com.google.android.recaptcha.internal.k7;
import com.google.android.recaptcha.internal.l2_2;
import com.google.android.recaptcha.internal.m7;
import com.google.android.recaptcha.internal.n2_2;
import com.google.android.recaptcha.internal.n8;
import com.google.android.recaptcha.internal.t9;
import com.google.android.recaptcha.internal.w0_2;

import compat.CharacteristicsWrapper;

import concurrent.CancellableFuture;

import executors.SharedExecutor;
import executors.TaskExecutor;

import failures.LookupException;

import flags.FlagSet;

import futures.CompletedFuture;
import futures.FutureUtils;
import futures.ListFuture;

import input.KeyDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import keys.KeyEventState;

import protocol.ProtocolException;

import stack.ValueStack;

import streams.ProgramReader;

import threads.ExecutorProvider;

public final class CaptureSessionState {
    public final int mode;
    public Object state;
    public boolean built;

    public CaptureSessionState(String instanceId, boolean isProtocol) {
        this.mode = 3;
        this.state = instanceId;
        this.built = isProtocol;
    }

    @Override
    public String toString() {
        if (this.mode == 3) {
            return "" + state + "" + built;
        }
        return super.toString();
    }

    public CaptureSessionState(boolean enabled) {
        this.mode = 0;
        this.state = Collections.synchronizedList(new ArrayList());
        this.built = enabled;
    }

    public CaptureSessionState(int mode) {
        this.mode = mode;
        switch (mode) {
            case 4: {
                ValueStack stack = new ValueStack();
                M_2 plainDecoder = new M_2(29);
                M_2 initialDecoder = new M_2(false);
                X8 source = X8.b;
                ProgramReader reader = new ProgramReader(source, 0, initialDecoder);
                reader.plainDecoder = plainDecoder;
                this.state = new k2_2(stack, reader);
                this.built = false;
                return;
            }
            default:
                this.state = new SparseBooleanArray();
                return;
        }
    }

    public CaptureSessionState(int mode, boolean flag) {
        this.mode = mode;
    }

    public CaptureSessionState(CaptureControl control, TaskExecutor executor) {
        this.mode = 8;
        this.built = false;
        this.state = new SizedBuffer(2);
    }

    public CaptureSessionState(CaptureControl control, CharacteristicsWrapper characteristics, TaskExecutor executor) {
        this.mode = 9;
        this.state = new Object();
        boolean supported = isLowLightBoostSupported(characteristics);
        ResultListener listener = new ResultListener();
        if (supported) {
            control.addResultListener(listener);
        }
    }

    public CaptureSessionState(KeyEventState keyState) {
        this.mode = 5;
        this.state = keyState;
        this.built = false;
    }

    public void cancelAll() {
        LinkedList queue = new LinkedList((List) this.state);
        while (!queue.isEmpty()) {
            CancellableFuture future = (CancellableFuture) queue.poll();
            Objects.requireNonNull(future);
            future.cancel(true);
        }
    }

    public CameraCaptureSession.CaptureCallback wrapCaptureCallback(CameraCaptureSession.CaptureCallback captureCallback) {
        if (!this.built) {
            return captureCallback;
        }
        FutureCaptureCallback futureCallback = new FutureCaptureCallback(0);
        androidx.concurrent.futures.n_2 future = (androidx.concurrent.futures.n_2) futureCallback.future;
        ((List) this.state).add(future);
        Log.d("", "" + futureCallback + "" + this);
        future.addListener(new DispatchRunnable(this, futureCallback, future, 0), ExecutorProvider.executor());
        return new CombinedCaptureCallback(Arrays.asList(new CameraCaptureSession.CaptureCallback[]{futureCallback, captureCallback}));
    }

    public CancellableFuture combineFutures() {
        List futures = (List) this.state;
        if (futures.isEmpty()) {
            return CompletedFuture.EMPTY;
        }
        ArrayList snapshot = new ArrayList(futures);
        ListFuture all = new ListFuture(new ArrayList(snapshot), false, ExecutorProvider.executor());
        ListResultFunction function = new ListResultFunction(0);
        SharedExecutor executor = ExecutorProvider.executor();
        return FutureUtils.wrap(FutureUtils.transform(all, new PluginWrapper(function, 20), executor));
    }

    public static boolean isLowLightBoostSupported(CharacteristicsWrapper characteristics) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }
        int[] aeModes = (int[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (aeModes != null) {
            for (int aeMode : aeModes) {
                if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_LOW_LIGHT_BOOST_BRIGHTNESS_PRIORITY) {
                    return true;
                }
            }
        }
        return false;
    }

    public void initialize() throws ProtocolException {
        k2_2 session = (k2_2) this.state;
        boolean protocolRunning = this.built;
        String str = n8.a("");
        if (protocolRunning) {
            return;
        }
        try {
            HashMap opcodes = j2_2.a;
            CompositeBuilder builder = new CompositeBuilder(4, 6);
            builder.put(t9.zza, n2_2.f(m7.s));
            builder.put(t9.zzb, L7.a(0L));
            builder.put(t9.zzc, L7.a(1L));
            builder.put(t9.zzd, L7.a(2L));
            builder.put(t9.zze, L7.a(3L));
            builder.put(t9.zzf, L7.a(4L));
            builder.put(t9.zzg, L7.a(7L));
            builder.put(t9.zzh, L7.a(-1L));
            builder.put(t9.zzi, L7.a(-2L));
            builder.put(t9.zzj, n2_2.f(U6_2.b));
            builder.put(t9.zzk, n2_2.f(U6_2.d));
            builder.put(t9.zzl, n2_2.f(U6_2.j));
            builder.put(t9.zzm, n2_2.f(U6_2.k));
            builder.put(t9.zzn, n2_2.f(U6_2.n));
            builder.put(t9.zzo, n2_2.f(m7.n));
            builder.put(t9.zzp, n2_2.f(U6_2.f));
            builder.put(t9.zzq, n2_2.f(U6_2.g));
            builder.put(t9.zzr, n2_2.f(U6_2.h));
            builder.put(t9.zzs, n2_2.f(U6_2.i));
            builder.put(t9.zzt, n2_2.f(m7.h));
            builder.put(t9.zzu, n2_2.f(m7.j));
            builder.put(t9.zzw, n2_2.f(U6_2.o));
            builder.put(t9.zzx, n2_2.f(U6_2.p));
            builder.put(t9.zzy, n2_2.f(U6_2.s));
            builder.put(t9.zzz, n2_2.f(U6_2.t));
            builder.put(t9.zzA, n2_2.f(U6_2.u));
            builder.put(t9.zzB, n2_2.f(U6_2.v));
            builder.put(t9.zzC, n2_2.f(m7.b));
            builder.put(t9.zzD, n2_2.f(m7.d));
            builder.put(t9.zzE, n2_2.f(m7.e));
            builder.put(t9.zzF, n2_2.f(m7.f));
            builder.put(t9.zzG, n2_2.f(m7.k));
            builder.put(t9.zzH, n2_2.f(m7.l));
            builder.put(t9.zzI, n2_2.f(m7.p));
            builder.put(t9.zzJ, n2_2.f(m7.q));
            builder.put(t9.zzK, n2_2.f(m7.u));
            builder.put(t9.zzL, n2_2.f(m7.v));
            builder.put(t9.zzM, n2_2.f(X7.b));
            builder.put(t9.zzN, n2_2.f(X7.d));
            builder.put(t9.zzU, n2_2.f(X7.e));
            builder.put(t9.zzO, n2_2.f(X7.j));
            builder.put(t9.zzP, n2_2.f(X7.k));
            builder.put(t9.zzQ, n2_2.f(X7.n));
            builder.put(t9.zzR, n2_2.f(X7.q));
            builder.put(t9.zzS, n2_2.f(U6_2.q));
            builder.put(t9.zzT, n2_2.f(X7.l));
            builder.put(t9.zzV, n2_2.f(U6_2.l));
            builder.put(t9.zzW, n2_2.f(X7.g));
            builder.put(t9.zzX, n2_2.f(X7.h));
            builder.put(t9.zzv, n2_2.f(m7.i));
            builder.put(t9.zzY, n2_2.f(X7.p));
            builder.put(t9.zzZ, n2_2.f(m7.m));
            builder.put(t9.zzaa, n2_2.f(X7.o));
            builder.put(t9.zzab, n2_2.f(m7.c));
            builder.put(t9.zzac, n2_2.f(X7.c));
            builder.put(t9.zzad, n2_2.f(U6_2.r));
            builder.put(t9.zzae, n2_2.f(X7.m));
            builder.put(t9.zzaf, n2_2.f(U6_2.e));
            builder.put(t9.zzag, n2_2.f(X7.f));
            builder.put(t9.zzah, n2_2.f(m7.t));
            builder.put(t9.zzai, n2_2.f(U6_2.c));
            builder.put(t9.zzaj, n2_2.f(X7.i));
            builder.put(t9.zzak, n2_2.f(m7.o));
            builder.put(t9.zzal, n2_2.f(U6_2.m));
            builder.put(t9.zzam, n2_2.f(m7.r));
            builder.put(t9.zzan, n2_2.f(m7.g));
            k7 handlers = builder.build();
            // Handlers for opcodes -1 down to -89 are pushed in order; the remaining slots up to 681 stay empty.
            for (long opcode = -1L; opcode >= -89L; opcode--) {
                t9 key = (t9) opcodes.get(opcode);
                if (key == null) {
                    throw new LookupException(str + opcode, 0);
                }
                session.a.push((n2_2) handlers.get(key));
            }
            for (int i = 89; i < 681; i++) {
                session.a.push(n2_2.a(null));
            }
        } catch (N0_2 e) {
            throw new ProtocolException(I3_2.zza, e);
        }
        this.built = true;
    }

    public Object runProtocol(Optional operation) throws ProtocolException {
        k2_2 session = (k2_2) this.state;
        try {
            if (!this.built) {
                String str = n8.a("");
                try {
                    HashMap opcodes = j2_2.a;
                    CompositeBuilder builder = new CompositeBuilder();
                    builder.put(t9.zza, n2_2.f(m7.s));
                    builder.put(t9.zzb, L7.a(0L));
                    builder.put(t9.zzc, L7.a(1L));
                    builder.put(t9.zzd, L7.a(2L));
                    builder.put(t9.zze, L7.a(3L));
                    builder.put(t9.zzf, L7.a(4L));
                    builder.put(t9.zzg, L7.a(7L));
                    builder.put(t9.zzh, L7.a(-1L));
                    builder.put(t9.zzi, L7.a(-2L));
                    builder.put(t9.zzj, n2_2.f(U6_2.b));
                    builder.put(t9.zzk, n2_2.f(U6_2.d));
                    builder.put(t9.zzl, n2_2.f(U6_2.j));
                    builder.put(t9.zzm, n2_2.f(U6_2.k));
                    builder.put(t9.zzn, n2_2.f(U6_2.n));
                    builder.put(t9.zzo, n2_2.f(m7.n));
                    builder.put(t9.zzp, n2_2.f(U6_2.f));
                    builder.put(t9.zzq, n2_2.f(U6_2.g));
                    builder.put(t9.zzr, n2_2.f(U6_2.h));
                    builder.put(t9.zzs, n2_2.f(U6_2.i));
                    builder.put(t9.zzt, n2_2.f(m7.h));
                    builder.put(t9.zzu, n2_2.f(m7.j));
                    builder.put(t9.zzw, n2_2.f(U6_2.o));
                    builder.put(t9.zzx, n2_2.f(U6_2.p));
                    builder.put(t9.zzy, n2_2.f(U6_2.s));
                    builder.put(t9.zzz, n2_2.f(U6_2.t));
                    builder.put(t9.zzA, n2_2.f(U6_2.u));
                    builder.put(t9.zzB, n2_2.f(U6_2.v));
                    builder.put(t9.zzC, n2_2.f(m7.b));
                    builder.put(t9.zzD, n2_2.f(m7.d));
                    builder.put(t9.zzE, n2_2.f(m7.e));
                    builder.put(t9.zzF, n2_2.f(m7.f));
                    builder.put(t9.zzG, n2_2.f(m7.k));
                    builder.put(t9.zzH, n2_2.f(m7.l));
                    builder.put(t9.zzI, n2_2.f(m7.p));
                    builder.put(t9.zzJ, n2_2.f(m7.q));
                    builder.put(t9.zzK, n2_2.f(m7.u));
                    builder.put(t9.zzL, n2_2.f(m7.v));
                    builder.put(t9.zzM, n2_2.f(X7.b));
                    builder.put(t9.zzN, n2_2.f(X7.d));
                    builder.put(t9.zzU, n2_2.f(X7.e));
                    builder.put(t9.zzO, n2_2.f(X7.j));
                    builder.put(t9.zzP, n2_2.f(X7.k));
                    builder.put(t9.zzQ, n2_2.f(X7.n));
                    builder.put(t9.zzR, n2_2.f(X7.q));
                    builder.put(t9.zzS, n2_2.f(U6_2.q));
                    builder.put(t9.zzT, n2_2.f(X7.l));
                    builder.put(t9.zzV, n2_2.f(U6_2.l));
                    builder.put(t9.zzW, n2_2.f(X7.g));
                    builder.put(t9.zzX, n2_2.f(X7.h));
                    builder.put(t9.zzv, n2_2.f(m7.i));
                    builder.put(t9.zzY, n2_2.f(X7.p));
                    builder.put(t9.zzZ, n2_2.f(m7.m));
                    builder.put(t9.zzaa, n2_2.f(X7.o));
                    builder.put(t9.zzab, n2_2.f(m7.c));
                    builder.put(t9.zzac, n2_2.f(X7.c));
                    builder.put(t9.zzad, n2_2.f(U6_2.r));
                    builder.put(t9.zzae, n2_2.f(X7.m));
                    builder.put(t9.zzaf, n2_2.f(U6_2.e));
                    builder.put(t9.zzag, n2_2.f(X7.f));
                    builder.put(t9.zzah, n2_2.f(m7.t));
                    builder.put(t9.zzai, n2_2.f(U6_2.c));
                    builder.put(t9.zzaj, n2_2.f(X7.i));
                    builder.put(t9.zzak, n2_2.f(m7.o));
                    builder.put(t9.zzal, n2_2.f(U6_2.m));
                    builder.put(t9.zzam, n2_2.f(m7.r));
                    builder.put(t9.zzan, n2_2.f(m7.g));
                    k7 handlers = builder.build();
                    for (long opcode = -1L; opcode >= -89L; opcode--) {
                        t9 key = (t9) opcodes.get(opcode);
                        if (key == null) {
                            throw new LookupException(str + opcode);
                        }
                        session.a.push((n2_2) handlers.get(key));
                    }
                    for (int i = 89; i < 681; i++) {
                        session.a.push(n2_2.a(null));
                    }
                } catch (N0_2 e) {
                    throw new ProtocolException(I3_2.zza, e);
                }
                this.built = true;
            }
            final ProgramReader program = session.c;
            try {
                program.seek(0L);
            } catch (K9 | W9 e) {
                throw new AssertionError(n8.a(""), e);
            }
            program.decoder = new M_2(28);
            String magicPrefix = n8.a("");
            String versionPrefix = n8.a("");
            int header;
            try {
                header = program.readInt();
            } catch (W9 e) {
                throw new ProtocolException(n8.a(""), e);
            }
            // Header word: magic in the low 16 bits, version in the high 16 bits.
            int magic = (short) (header & 0xFFFF);
            int version = (short) ((header >> 16) & 0xFFFF);
            if (magic != -14426) {
                throw new ProtocolException(magicPrefix.concat(String.format(n8.a(""), Short.valueOf((short) magic))));
            }
            if (version != 5) {
                throw new ProtocolException(versionPrefix.concat(String.format(n8.a(""), Short.valueOf((short) version))));
            }
            String checksumPrefix = n8.a("");
            int checksum;
            try {
                checksum = program.readInt();
            } catch (W9 e) {
                throw new ProtocolException(n8.a(""), e);
            }
            if (checksum != 78977249) {
                throw new ProtocolException(checksumPrefix.concat(String.format(n8.a(""), Integer.valueOf(checksum))));
            }
            try {
                int seed = program.readInt();
                int[] table = com.google.android.recaptcha.internal.a_2.a;
                M_2 plainDecoder = (M_2) program.plainDecoder;
                Objects.requireNonNull(plainDecoder);
                program.decoder = new CompositeBuilder(new KeyedDecoder(seed, table));
            } catch (W9 e) {
                throw new ProtocolException(I3_2.zzd, e);
            }
            try {
                program.seek(96L);
            } catch (K9 | W9 e) {
                throw new AssertionError(n8.a(""), e);
            }
            Object input;
            if (!operation.isPresent()) {
                input = n2_2.a(null);
            } else {
                input = operation.get();
            }
            n2_2 fromData = input instanceof n2_2 ? (n2_2) input : n2_2.g(input);
            ValueStack stackEmulator = session.a;
            stackEmulator.push(fromData);
            stackEmulator.push(n2_2.a(null));
            e0_2 executionUnits = session.b;
            executionUnits.g(0L, 0L, stackEmulator.contents);
            while (!executionUnits.a.isEmpty()) {
                ProgramReader reader = session.c;
                long position = reader.position();
                // Runs the next instruction; any failure on the way becomes an error code.
                Object outcome;
                execute: {
                    M2_2 error;
                    fail: {
                        long address;
                        try {
                            address = reader.readLong();
                        } catch (W9 e) {
                            error = M2_2.zzu;
                            break fail;
                        }
                        n2_2 handler;
                        try {
                            handler = session.a.get(address);
                        } catch (w0_2 e) {
                            error = M2_2.zzb;
                            break fail;
                        }
                        Function function;
                        try {
                            function = handler.p();
                        } catch (l2_2 e) {
                            error = M2_2.zzc;
                            break fail;
                        }
                        try {
                            outcome = function.apply(session);
                            break execute;
                        } catch (Throwable e) {
                            error = M2_2.zzv;
                        }
                    }
                    outcome = Optional.of(error);
                }
                Optional result = (Optional) outcome;
                if (result.isPresent()) {
                    if (!b5_2.a.contains(result.get())) {
                        throw new ProtocolException(I3_2.zzg, (M2_2) result.get(), position);
                    }
                    Object code = result.get();
                    long haltPosition = session.c.position();
                    long unitState;
                    do {
                        try {
                            unitState = session.b.j().c;
                        } catch (T_2 e) {
                            throw new ProtocolException(I3_2.zzg, (M2_2) code, haltPosition);
                        }
                        Optional pending = session.a();
                        if (pending.isPresent() && pending.get() == M2_2.zzw) {
                            throw new ProtocolException(I3_2.zzg, (M2_2) code, haltPosition);
                        }
                        if (pending.isPresent()) {
                            throw new ProtocolException(I3_2.zzg, (M2_2) pending.get(), haltPosition);
                        }
                    } while (unitState != 2L);
                }
            }
            try {
                ValueStack stack = session.a;
                n2_2 top = stack.pop();
                stack.pop();
                return top.h();
            } catch (w0_2 e) {
                throw new ProtocolException(I3_2.zze, e);
            } catch (l2_2 e) {
                throw new ProtocolException(I3_2.zzf, e);
            }
        } catch (N0_2 n0_2) {
            throw new ProtocolException(I3_2.zzb, n0_2);
        } catch (H_2 h_2) {
            throw new ProtocolException(I3_2.zzc, h_2);
        }
    }

    public Object runProtocolUntil(long time, Optional operation) throws ProtocolException {
        k2_2 session = (k2_2) this.state;
        try {
            if (!this.built) {
                initialize();
            }
            final ProgramReader program = session.c;
            try {
                program.seek(0L);
            } catch (K9 | W9 e) {
                throw new AssertionError(n8.a(""), e);
            }
            program.decoder = new M_2(false);
            int header;
            try {
                header = program.readInt();
            } catch (W9 e) {
                throw new ProtocolException(n8.a(""), e);
            }
            int magic = (short) (header & 0xFFFF);
            int version = (short) ((header >> 16) & 0xFFFF);
            if (magic != -14426) {
                String detail = String.format(n8.a(""), (short) magic);
                throw new ProtocolException(n8.a("").concat(detail), 0);
            }
            if (version != 5) {
                String detail = String.format(n8.a(""), (short) version);
                throw new ProtocolException(n8.a("").concat(detail), 0);
            }
            int[] constants = {};
            int mask = constants[0];
            int left = constants[1];
            int leftBits = constants[2];
            int right = constants[3];
            int rightBits = constants[4];
            int offset = constants[5];
            int addend = constants[6];
            int seedTerm = constants[7];
            int mixed = com.google.android.gms.common.internal.a_2.b(left & ~mask | leftBits, mask & right | rightBits, offset, addend);
            int expectedChecksum = seedTerm % 371888680 ^ mixed;
            int checksum;
            try {
                checksum = program.readInt();
            } catch (W9 e) {
                throw new ProtocolException(n8.a(""), e);
            }
            if (checksum != expectedChecksum) {
                String detail = String.format(n8.a(""), checksum);
                throw new ProtocolException(n8.a("").concat(detail), 0);
            }
            try {
                int seed = program.readInt();
                int[] table = com.google.android.recaptcha.internal.a_2.a;
                M_2 plainDecoder = (M_2) program.plainDecoder;
                Objects.requireNonNull(plainDecoder);
                program.decoder = new CompositeBuilder(new KeyedDecoder(seed, table));
            } catch (W9 e) {
                throw new ProtocolException(I3_2.zzd, e);
            }
            try {
                program.seek(time);
            } catch (K9 | W9 e) {
                throw new AssertionError(n8.a(""), e);
            }
            Object input;
            if (!operation.isPresent()) {
                input = n2_2.a(null);
            } else {
                input = operation.get();
            }
            n2_2 fromData = input instanceof n2_2 ? (n2_2) input : n2_2.g(input);
            ValueStack stackEmulator = session.a;
            stackEmulator.push(fromData);
            stackEmulator.push(n2_2.a(null));
            e0_2 executionUnits = session.b;
            executionUnits.g(0L, 0L, stackEmulator.contents);
            while (true) {
                long position;
                Optional result;
                do {
                    if (executionUnits.a.isEmpty()) {
                        try {
                            ValueStack stack = session.a;
                            n2_2 top = stack.pop();
                            stack.pop();
                            return top.h();
                        } catch (w0_2 e) {
                            throw new ProtocolException(I3_2.zze, e);
                        } catch (l2_2 e) {
                            throw new ProtocolException(I3_2.zzf, e);
                        }
                    }
                    ProgramReader reader = session.c;
                    position = reader.position();
                    Object outcome;
                    execute: {
                        M2_2 error;
                        fail: {
                            long address;
                            try {
                                address = reader.readLong();
                            } catch (W9 e) {
                                error = M2_2.zzu;
                                break fail;
                            }
                            n2_2 handler;
                            try {
                                handler = session.a.get(address);
                            } catch (w0_2 e) {
                                error = M2_2.zzb;
                                break fail;
                            }
                            Function function;
                            try {
                                function = handler.p();
                            } catch (l2_2 e) {
                                error = M2_2.zzc;
                                break fail;
                            }
                            try {
                                outcome = function.apply(session);
                                break execute;
                            } catch (Throwable e) {
                                error = M2_2.zzv;
                            }
                        }
                        outcome = Optional.of(error);
                    }
                    result = (Optional) outcome;
                } while (!result.isPresent());
                if (!b5_2.a.contains(result.get())) {
                    throw new ProtocolException(I3_2.zzg, (M2_2) result.get(), position);
                }
                Object code = result.get();
                long[] stateConstants = {};
                long stateMask = stateConstants[0];
                long stateLeft = stateConstants[1];
                long stateLeftBits = stateConstants[2];
                long stateRight = stateConstants[3];
                long stateRightBits = stateConstants[4];
                long stateOffset = stateConstants[5];
                long stateAddend = stateConstants[6];
                long stateSeed = stateConstants[7];
                long stateSum = (~stateMask & stateLeft | stateLeftBits) + (stateMask & stateRight | stateRightBits) - stateOffset + stateAddend;
                long stateRemainder = stateSeed % 553574882L;
                long haltPosition = session.c.position();
                long unitState;
                do {
                    try {
                        unitState = session.b.j().c;
                    } catch (T_2 e) {
                        throw new ProtocolException(I3_2.zzg, (M2_2) code, haltPosition);
                    }
                    Optional pending = session.a();
                    if (pending.isPresent() && pending.get() == M2_2.zzw) {
                        throw new ProtocolException(I3_2.zzg, (M2_2) code, haltPosition);
                    }
                    if (pending.isPresent()) {
                        throw new ProtocolException(I3_2.zzg, (M2_2) pending.get(), haltPosition);
                    }
                } while (unitState != (stateSum ^ stateRemainder));
            }
        } catch (N0_2 n0_2) {
            throw new ProtocolException(I3_2.zzb, n0_2);
        } catch (H_2 h_2) {
            throw new ProtocolException(I3_2.zzc, h_2);
        }
    }

    public void appendKey(int key) {
        Checks.checkState(!this.built);
        ((SparseBooleanArray) this.state).append(key, true);
    }

    public FlagSet build() {
        Checks.checkState(!this.built);
        this.built = true;
        return new FlagSet((SparseBooleanArray) this.state);
    }

    public void endKeyPress(final boolean handled) {
        if (this.built) {
            throw new IllegalStateException("");
        }
        this.built = true;
        final KeyEventState keyState = (KeyEventState) this.state;
        --keyState.pending;
        keyState.handled |= handled;
        if (keyState.pending == 0 && !keyState.handled) {
            ((KeyDispatcher) keyState.dispatcher).dispatch((KeyEvent) keyState.event);
        }
    }
}
