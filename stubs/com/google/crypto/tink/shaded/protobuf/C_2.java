// Stand-in for the checked exception that CameraHelper.decodeString declares: the served tink
// library has no class of this name.
package com.google.crypto.tink.shaded.protobuf;

public class C_2 extends Exception {
}
