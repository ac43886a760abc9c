package com.jalvetec.moduledatabase;

public final class R {
    private R() {
    }
}
