/*
 * Simple XML model of one "conto" bill element. Every element is optional and strict = false skips
 * unknown ones, so a missing value leaves the field's default in place. Most getters return the
 * stored strings as read. getDataScadenza and getPeriodoMMYYYY reformat dates, and compareTo
 * orders bills by issue date. None of these three throws on bad dates: they fall back to the raw
 * text, to zero, or to a fixed ordering.
 */
package it.ixdevex.centoottantasette.server.response;

import androidx.compose.foundation.StringConcat;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "conto", strict = false)
public class Invoice187 implements Comparable<Invoice187>, Serializable {
    /**
     * Fixed stream version for Serializable; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 6594622487310658179L;

    @Element(name = "anno", required = false)
    private String anno = "";

    @Element(name = "isAlerted", required = false)
    private boolean isAlerted;

    @Element(name = "isChecked", required = false)
    private boolean isChecked;

    @Element(name = "isDeclined", required = false)
    private boolean isDeclined;

    /**
     * Unlike the other mapped fields this one is public, and it holds "-" when the element is
     * absent.
     */
    @Element(name = "numeroTelefono", required = false)
    public String NumeroTelefono = "-";

    /**
     * Holds "ND" when the bill has no bimestre element.
     */
    @Element(name = "bimestre", required = false)
    private String bimestre = "ND";

    @Element(name = "dataScadenza", required = false)
    private String dataScadenza = "";

    @Element(name = "dataEmissione", required = false)
    private String dataEmissione = "";

    @Element(name = "importoTotale", required = false)
    private String importoTotale = "";

    @Element(name = "importoResiduo", required = false)
    private String importoResiduo = "";

    /**
     * The statoPagamento element lands in the field named pagato, which getPagato returns.
     */
    @Element(name = "statoPagamento", required = false)
    private String pagato = "";

    @Element(name = "tipoFattura", required = false)
    private String tipoFattura = "";

    @Element(name = "numeroFattura", required = false)
    private String numeroFattura = "";

    @Element(name = "meseFattura", required = false)
    private String meseFattura = "";

    @Element(name = "annoFattura", required = false)
    private String annoFattura = "";

    @Element(name = "nomeFattura", required = false)
    private String nomeFattura = "";

    @Element(name = "periodoDa", required = false)
    private String periodoDa = "";

    @Element(name = "periodoA", required = false)
    private String periodoA = "";

    public String getAnno() {
        return this.anno;
    }

    public String getBimestre() {
        return this.bimestre;
    }

    public String getDataEmissione() {
        return this.dataEmissione;
    }

    /**
     * Turns an ISO date into day-first form, e.g. "2023-04-15" gives "15/04/2023". Any exception,
     * for example from empty or non-date text, returns the stored text unchanged. Lenient parsing
     * rolls "2023-13-01" over to "01/01/2024".
     */
    public String getDataScadenza() {
        String formatted;
        String raw = this.dataScadenza;
        try {
            formatted = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(raw));
        } catch (Exception unused) {
            formatted = raw;
        }
        return formatted;
    }

    /**
     * Reads importoTotale, so it always equals getImportoTotale.
     */
    public String getImportoFattura() {
        return this.importoTotale;
    }

    public String getImportoResiduo() {
        return this.importoResiduo;
    }

    public String getImportoTotale() {
        return this.importoTotale;
    }

    public String getNumeroFattura() {
        return this.numeroFattura;
    }

    public String getNumeroTelefono() {
        return this.NumeroTelefono;
    }

    public String getPagato() {
        return this.pagato;
    }

    public String getPeriodoA() {
        return this.periodoA;
    }

    public String getPeriodoDa() {
        return this.periodoDa;
    }

    /**
     * Builds an Italian month name, a space and a year. meseFattura "3" with annoFattura "2022"
     * gives "Marzo 2022". With both empty and dataEmissione "2021-11-05", the result is "Novembre
     * 2021".
     */
    public String getPeriodoMMYYYY() {
        Date date;
        int intValue;
        int i;
        Calendar calendar = Calendar.getInstance();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this.dataEmissione);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception unused) {
            // A null date makes both fallbacks below yield 0.
            date = null;
        }
        try {
            intValue = Integer.valueOf(this.meseFattura).intValue();
        } catch (Exception unused2) {
            // Calendar.MONTH counts from 0, so November (10) becomes 11 here.
            intValue = date != null ? calendar.get(2) + 1 : 0;
        }
        try {
            i = Integer.valueOf(this.annoFattura).intValue();
        } catch (Exception unused3) {
            // Calendar.YEAR of the issue date; 0 when the issue date was unparseable.
            i = date != null ? calendar.get(1) : 0;
        }
        // Any month outside 1..12, including the fallback 0, gives an empty name, so the text
        // starts with the space, e.g. " 0".
        return StringConcat.builder(intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? intValue != 5 ? intValue != 6 ? intValue != 7 ? intValue != 8 ? intValue != 9 ? intValue != 10 ? intValue != 11 ? intValue != 12 ? "" : "Dicembre" : "Novembre" : "Ottobre" : "Settembre" : "Agosto" : "Luglio" : "Giugno" : "Maggio" : "Aprile" : "Marzo" : "Febbraio" : "Gennaio", " ").append(String.valueOf(i)).toString();
    }

    public String getTipoFattura() {
        return this.tipoFattura;
    }

    /**
     * Sorts ascending by dataEmissione. A bill whose date won't parse sorts before any dated one,
     * and two such bills compare equal.
     */
    @Override
    public int compareTo(Invoice187 invoice187) {
        // A new formatter per call keeps calls independent, since SimpleDateFormat holds mutable
        // parse state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date mine = parseEmissione(simpleDateFormat, this.dataEmissione);
        Date other = parseEmissione(simpleDateFormat, invoice187.dataEmissione);
        if (mine == null || other == null) {
            return mine == null ? (other == null ? 0 : -1) : 1;
        }
        return mine.compareTo(other);
    }

    /**
     * Only ParseException is mapped to null; any other exception from parse reaches compareTo's
     * caller.
     */
    private static Date parseEmissione(SimpleDateFormat simpleDateFormat, String value) {
        try {
            return simpleDateFormat.parse(value);
        } catch (ParseException unused) {
            return null;
        }
    }
}
