/* Stand-in for an interface of Tink's shaded protobuf (not served): nothing is called on it. */
package com.google.crypto.tink.shaded.protobuf

interface B_2
