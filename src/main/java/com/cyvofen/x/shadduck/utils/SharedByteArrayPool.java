/*
 * Process-wide ByteArrayPool created on first use through a holder class, built with 10 ×
 * BUFF_SIZE (81920); the static getBuf and returnBuf forward to that one pool.
 */
package com.cyvofen.x.shadduck.utils;

class SharedByteArrayPool {

    public static final int BUFF_SIZE_4K = 4 * 1024;
    public static final int BUFF_SIZE_8K = 8 * 1024;

    private static final int BUFF_SIZE = BUFF_SIZE_8K;

    static ByteArrayPool getSharedPool() {
        return Wrapper.BYTE_ARRAY_POOL;
    }

    public static byte[] getBuf(int capacity) {
        return Wrapper.BYTE_ARRAY_POOL.getBuf(capacity);
    }

    public static void returnBuf(byte[] buffer) {
        Wrapper.BYTE_ARRAY_POOL.returnBuf(buffer);
    }

    private static class Wrapper {
        private static final ByteArrayPool BYTE_ARRAY_POOL = new ByteArrayPool(10 * BUFF_SIZE);
    }

}
