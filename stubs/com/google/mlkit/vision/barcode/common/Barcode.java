// Local stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common): one code that
// the scanner found, with its format, its raw text, the kind of value it holds and that value
// parsed (URL, Wi-Fi, e-mail, phone, SMS, contact).
package com.google.mlkit.vision.barcode.common;

import java.util.Collections;
import java.util.List;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    /**
     * The SDK also has TYPE_DRIVER_LICENSE and getters for geo points, calendar events and driver
     * licences; this stub lacks them.
     */
    public static final int TYPE_CALENDAR_EVENT = 11;

    /**
     * The SDK builds barcodes itself, without such a public constructor; here a test passes these
     * fields in.
     */
    private final int format;
    private final int valueType;
    private final String rawValue;
    private final Object value;

    /** value is the parsed value that matches valueType (Phone, WiFi, Email, ...), or null. */
    public Barcode(int format, int valueType, String rawValue, Object value) {
        this.format = format;
        this.valueType = valueType;
        this.rawValue = rawValue;
        this.value = value;
    }

    public int getFormat() {
        return format;
    }

    public int getValueType() {
        return valueType;
    }

    public String getRawValue() {
        return rawValue;
    }

    public ContactInfo getContactInfo() {
        return valueType == TYPE_CONTACT_INFO ? (ContactInfo) value : null;
    }

    public Email getEmail() {
        return valueType == TYPE_EMAIL ? (Email) value : null;
    }

    public Phone getPhone() {
        return valueType == TYPE_PHONE ? (Phone) value : null;
    }

    public Sms getSms() {
        return valueType == TYPE_SMS ? (Sms) value : null;
    }

    public UrlBookmark getUrl() {
        return valueType == TYPE_URL ? (UrlBookmark) value : null;
    }

    public WiFi getWifi() {
        return valueType == TYPE_WIFI ? (WiFi) value : null;
    }

    public static class Phone {
        private final String number;

        public Phone(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class Email {
        private final String address;

        public Email(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * The SDK's Sms also gives the phone number; this holds only the message.
     */
    public static class Sms {
        private final String message;

        public Sms(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class UrlBookmark {
        private final String url;

        public UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;

        private final String ssid;
        private final String password;
        private final int encryptionType;

        public WiFi(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }

        public int getEncryptionType() {
            return encryptionType;
        }
    }

    /**
     * The SDK's ContactInfo also carries names, e-mails, addresses and URLs; this stub keeps only
     * phones.
     */
    public static class ContactInfo {
        private final List<Phone> phones;

        public ContactInfo(List<Phone> phones) {
            this.phones = Collections.unmodifiableList(phones);
        }

        public List<Phone> getPhones() {
            return phones;
        }
    }
}
