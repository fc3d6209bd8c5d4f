/*
 * Lazily creates one shared BouncyCastleProvider with double-checked locking on a volatile field;
 * the RSA classes pass it to every KeyFactory and Cipher lookup.
 */
package com.garlania.uav.lib.rsa;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/*
定义了Bouncy Castle 提供者的单例类
 */
public class BCProvider {

    //volatile使得JMM(java memory model)内存模型保证了顺序性和可见性
    private static volatile BouncyCastleProvider instance = null;

    //构造函数定为私有,让它不能被外界执行
    private BCProvider() {
    }

    public static BouncyCastleProvider getInstance() {
        try {
            // 双重条件判断
            if (null == instance) {
                // Early callers pause 300 ms before locking; if interrupted, the stack trace is
                // printed and instance may still be null when returned.
                Thread.sleep(300);
                synchronized (BCProvider.class) {
                    if (null == instance) {
                        instance = new BouncyCastleProvider();
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
