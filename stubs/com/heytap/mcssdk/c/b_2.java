package com.heytap.mcssdk.c;

import com.heytap.mcssdk.d.f;

import java.util.List;

/**
 * Stand-in for the OPPO (heytap) push SDK callback: a(code, registerId) is the register result.
 */
public interface b_2 {
    void a(int code, String s);

    void b(int code, String s);

    void a(int code);

    void a(int code, int status);

    void b(int code, int status);

    void a(int code, List<f> list);

    void b(int code, List<f> list);

    void c(int code, List<f> list);

    void d(int code, List<f> list);

    void e(int code, List<f> list);

    void f(int code, List<f> list);

    void g(int code, List<f> list);

    void h(int code, List<f> list);

    void i(int code, List<f> list);
}
