/* Stand-in for an interface of protobuf (not served): nothing is called on it. */
package com.google.protobuf

interface a0_2
