package org.talnenix.lib;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 0x7f080116;

        private drawable() {}
    }

    public static final class layout {
        public static int main = 0x7f0d003b;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 0x7f120053;

        private string() {}
    }
}
