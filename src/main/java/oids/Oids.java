package oids;

import asn1.Key2;

public interface Oids {
    /**
     * Interface fields are implicitly static final, so createBaseOid runs once at interface
     * initialization.
     */
    Key2 baseOid = createBaseOid();

    static Key2 createBaseOid() {
        // Only the last identifier is kept; the others are created and discarded
        new Key2("1.2.392.200011.61.1.1.1.2");
        new Key2("1.2.392.200011.61.1.1.1.3");
        new Key2("1.2.392.200011.61.1.1.1.4");

        return new Key2("1.2.392.200011.61.1.1.3.2");
    }

    Key2 firstOid = new Key2("1.2.392.200011.61.1.1.3.3");
    Key2 secondOid = new Key2("1.2.392.200011.61.1.1.3.4");
}
