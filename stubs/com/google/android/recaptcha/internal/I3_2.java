// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

public enum I3_2 {
    zza, zzb, zzc, zzd, zze, zzf, zzg
}
