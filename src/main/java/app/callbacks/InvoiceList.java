package app.callbacks;

import com.annimon.stream.Stream;

import it.ixdevex.centoottantasette.server.response.Invoice187;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Elements come inline under the invoices root; required=false lets a document with no invoice
 * elements parse, leaving the list empty.
 */
@Root(name = "invoices", strict = false)
public final class InvoiceList
{
  @ElementList(inline = true, required = false)
  private ArrayList<Invoice187> mInvoices = new ArrayList<>();
    
  public final ArrayList<Invoice187> getInvoices()
  {
    return mInvoices;
  }

  public final void removeMatching(final String id)
  {
    // Removes every invoice with this id, not just the first. Each stored invoice must have a
    // non-null number, or this throws.
    mInvoices.removeAll(Stream.of(mInvoices).filter(obj -> obj.getNumeroFattura().equals(id)).toList());
  }
}
