package com.ja.jrex;

import com.ja.jrex.events.BeforePageLoadedEvent;
import com.ja.jrex.events.BeforePageLoadedListener;
import com.ja.jrex.events.PageLoadedEvent;
import com.ja.jrex.events.PageLoadedListener;

import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html2.HTMLAnchorElement;
import org.w3c.dom.html2.HTMLBaseElement;
import org.w3c.dom.html2.HTMLElement;
import org.w3c.dom.html2.HTMLInputElement;
import org.w3c.dom.html2.HTMLMetaElement;

/**
 * Base implementation of {@link Browser} holding the listeners, the loading state
 * and the DOM helper methods common to all implementations.
 */
public abstract class BrowserImplBase implements Browser {

	/**
	 * Listeners are notified in registration order; adding one twice notifies it twice, and remove
	 * drops only one occurrence.
	 */
	private ArrayList _beforePageLoadedListeners = new ArrayList();
	private ArrayList _pageLoadedListeners = new ArrayList();
	/**
	 * Starts as PAGE_LOADED, so no load counts as pending until prepareForPageLoading is called.
	 */
	private BrowserLoadingStateEnum _pageLoadingState = BrowserLoadingStateEnum.PAGE_LOADED;

	public BrowserImplBase() {
	}

	/**
	 * @return the pageLoadingState
	 */
	public BrowserLoadingStateEnum getPageLoadingState() {
		return _pageLoadingState;
	}

	/**
	 * @param aPageLoadingState the pageLoadingState to set
	 */
	public void setPageLoadingState(BrowserLoadingStateEnum aPageLoadingState) {
		_pageLoadingState = aPageLoadingState;
	}

	/**
	 * Only sets the state to PAGE_IS_LOADING; nothing in this class sets it back, that is left to
	 * setPageLoadingState.
	 */
	public void prepareForPageLoading() throws BrowserException {
		_pageLoadingState = BrowserLoadingStateEnum.PAGE_IS_LOADING;
	}

	/**
	 * Adds a BeforePageLoadedListener to the browser to be notified every time
	 * before a new page is loaded.
	 */
	public void addBeforePageLoadedListener(BeforePageLoadedListener aListener) {
		_beforePageLoadedListeners.add(aListener);
	}

	/**
	 * Removes a BeforePageLoadedListener from the browser.
	 */
	public void removeBeforePageLoadedListener(BeforePageLoadedListener aListener) {
		_beforePageLoadedListeners.remove(aListener);
	}

	/**
	 * Adds a PageLoadedListener to the browser to be notified every time
	 * a page has been loaded.
	 */
	public void addPageLoadedListener(PageLoadedListener aListener) {
		_pageLoadedListeners.add(aListener);
	}

	/**
	 * Removes a PageLoadedListener from the browser.
	 */
	public void removePageLoadedListener(PageLoadedListener aListener) {
		_pageLoadedListeners.remove(aListener);
	}

	/**
	 * Iterates the live list, so a listener adding or removing listeners from its callback makes
	 * the iterator throw ConcurrentModificationException; an exception from one listener also
	 * stops the rest.
	 */
	protected void notifyAllBeforePageLoadedListeners(BeforePageLoadedEvent aEvent) {
		Iterator it = _beforePageLoadedListeners.iterator(); 
		while (it.hasNext() == true) {
			BeforePageLoadedListener aListener = (BeforePageLoadedListener)it.next();
			aListener.onBeforePageLoaded(aEvent);
		}
	}

	protected void notifyAllPageLoadedListeners(PageLoadedEvent aEvent) {
		Iterator it = _pageLoadedListeners.iterator(); 
		while (it.hasNext() == true) {
			PageLoadedListener aListener = (PageLoadedListener)it.next();
			aListener.onPageLoaded(aEvent);
		}
	}

	/**
	 * <p>The document base URL against which relative links are resolved.
	 * <p>No caching is done: the DOM is queried on every call.
	 * @return either the value from the first HTML "base" element or the current URI
	 * @throws BrowserException not having access to the DOM...
	 */
	public String getBaseURL() throws BrowserException {
		// Only the first base element counts; with none, the current URI is used instead.
		NodeList baseElements = getDOM().getElementsByTagName("base");
		if (baseElements.getLength() == 0) {
			return getCurrentURI().toString();
		}
		return ((HTMLBaseElement)baseElements.item(0)).getHref();
	}

	/**
	 * Computes the absolute form of the given url, resolved against the base URL.
	 * @param url the url whose absolute form is wanted
	 * @return the absolute form of the given url
	 * @throws BrowserException not having access to the DOM, or the url could not
	 * be parsed with {@link URL}.
	 */
	protected String getAbsoluteForm(String url) throws BrowserException {
		try {
			URL urlObj = new URL(getBaseURL());
			URL targetUrlObj = new URL(urlObj, url);
			return targetUrlObj.toString();
		} catch (MalformedURLException ex) {
			throw new BrowserException("Could not determine the absolute form for url " + url, ex);
		}
	}

	/**
	 * Gets the text contained in the given node and its children.
	 * @param node the node whose content we want out.
	 * @return the text content contained in the node.
	 */
	protected String getTextContent(Node node) {
		return DOMHelper.getTextContent(node);
	}

	/**
	 * Retrieve an element based on its "id" attribute.
	 * @param id the ID of the desired element
	 * @return the element found or null.
	 * @throws BrowserException failed to complete job
	 */
	public Element getElementById(String id) throws BrowserException {
		// DOM can find them itself
		return getDOM().getElementById(id);
	}

	/**
	 * Retrieve the elements based on their given attribute value.
	 * @param attrName the name of the targeted attribute
	 * @param attrValue the value of the targeted attribute for filtering
	 * @return list of elements matching the given name or empty list is none found.
	 * @throws BrowserException failed to complete job
	 */
	public List getElementsByAttributeValue(String attrName, String attrValue) throws BrowserException {
		Document doc = getDOM();
		List result = new ArrayList();
		// Searches from the document's children; getElementByAttributeValue takes element 0, so
		// the order DOMHelper appends in decides which match is first.
		DOMHelper.addChildrenWithAttributeValue(doc.getChildNodes(), result, attrName, attrValue);
		return result;
	}

	/**
	 * Retrieve a single element based on its given attribute value.
	 * This is similar to {@link #getElementByName(String)}, but is the generic
	 * search for it and {@link #getElementById(String)}.
	 * @param attrName the name of the targeted attribute
	 * @param attrValue the value of the targeted attribute for filtering
	 * @return the first element matched or null if no such matches.
	 * @throws BrowserException failed to complete job
	 */
	public Element getElementByAttributeValue(String attrName, String attrValue)
	 throws BrowserException {
		List elements = getElementsByAttributeValue(attrName, attrValue);
		// An empty result gives null rather than an exception.
		return elements.isEmpty() ? null : (Element)elements.get(0);
	}

	/**
	 * Get the textual content of an element given its "id" attribute.
	 * This is mostly a shorcut method for {@link #getElementById(String)} + retrieving
	 * text (including children) from the returned element.
	 * @param elementId the id attribute of the target element from which we want the
	 * textual content
	 * @return the text content of the specified element or null if no such element found
	 * @throws BrowserException any kind of exception while trying to get the content.
	 * @see #getElementById(String)
	 */
	public String getElementContentById(String elementId) throws BrowserException {
		Element element = getElementById(elementId);
		// A missing element yields null, never an exception.
		return element == null ? null : getTextContent(element);
	}

	/**
	 * Get the textual content of an element given its "name" attribute.
	 * This is mostly a shorcut method for {@link #getElementByName(String)} + retrieving
	 * text (including children) from the returned element.
	 * @param elementName the name attribute of the target element from which we want the
	 * textual content
	 * @return the text content of the specified element or null if no such element found
	 * @throws BrowserException any kind of exception while trying to get the content.
	 * @see #getElementByName(String)
	 */
	public String getElementContentByName(String elementName) throws BrowserException {
		Element element = getElementByName(elementName);
		return element == null ? null : getTextContent(element);
	}

	/**
	 * Gets a "meta" HTML element given its "name" attribute.
	 * @param metaName the name of the targeted meta element
	 * @return the meta element with the given name or null if such
	 * element could not be found.
	 * @throws BrowserException general browser exception accesing the DOM...
	 */
	public HTMLMetaElement getMetaElement(String metaName) throws BrowserException {
		Iterator it = getMetaElements().iterator();
		HTMLMetaElement curElement;
		while (it.hasNext()) {
			curElement = (HTMLMetaElement)it.next();
			// Compared from metaName, so a meta without a name simply does not match; the match is
			// case-sensitive and the first match wins.
			if (metaName.equals(curElement.getName())) {
				return curElement;
			}
		}
		return null;
	}

	public void click(HTMLElement aElement) throws BrowserException {
		// VK_UNDEFINED stands for "no modifier key" in the two-argument click.
		click(aElement, KeyEvent.VK_UNDEFINED);
	}

	public void clickAnchor(HTMLAnchorElement anchor, boolean willLoadNewPage) throws BrowserException {
		// Prepared before the click so the state is already PAGE_IS_LOADING when the load can
		// start; waiting for completion stays with the caller.
		if (willLoadNewPage == true) {
			prepareForPageLoading();
		}
		click(anchor, KeyEvent.VK_UNDEFINED);
	}

	public void clickAnchorByHrefValue(String value, boolean willLoadNewPage) throws BrowserException {
		HTMLAnchorElement anchor = getAnchorByHrefValue(value);
		if (anchor == null) {
			// A missing anchor becomes a BrowserException instead of reaching click with null.
			throw new BrowserException("No such anchor");
		}
		clickAnchor(anchor, willLoadNewPage);
	}

	public void clickAnchorByText(String text, boolean willLoadNewPage) throws BrowserException {
		HTMLAnchorElement anchor = getAnchorByText(text);
		if (anchor == null) {
			throw new BrowserException("No such anchor");
		}
		clickAnchor(anchor, willLoadNewPage);
	}

	public HTMLInputElement getFormInputByName(String inputName) throws BrowserException {
		// Returns null when nothing has that name; a first match that is not an input throws
		// ClassCastException.
		return (HTMLInputElement)getElementByName(inputName);
	}

	/**
	 * Gets the submit buttons in the current loaded page.
	 * @return list of input elements from the document that are submit buttons
	 * (of form input type=submit).
	 * @throws BrowserException general browser exception such as not having access to
	 * the DOM...
	 */
	public List getSubmitButtons() throws BrowserException {
		List inputElements = new ArrayList();
		List buttonElements = new ArrayList();
		// Collects inputs in the order DOMHelper walks the document, which sets the list order.
		DOMHelper.addChildrenOfType(getDOM().getChildNodes(), inputElements, HTMLInputElement.class);
		HTMLInputElement inputElement;
		for (Iterator it = inputElements.iterator(); it.hasNext() == true; ) {
			inputElement = (HTMLInputElement)it.next();
			// The type match ignores case, so "SUBMIT" also counts.
			if (inputElement.getType().equalsIgnoreCase("submit")) {
				buttonElements.add(inputElement);
			}
		}
		return buttonElements;
	}

	/**
	 * Gets the first submit button in the current loaded page.
	 * @return the first input element from the document that is a submit button
	 * (of form input type=submit) or null if none found.
	 * @throws BrowserException general browser exception such as not having access to
	 * the DOM...
	 */
	public HTMLInputElement getSubmitButton() throws BrowserException {
		List inputElements = new ArrayList();
		// Same filter as getSubmitButtons, but stops at the first match.
		DOMHelper.addChildrenOfType(getDOM().getChildNodes(), inputElements, HTMLInputElement.class);
		HTMLInputElement inputElement;
		for (Iterator it = inputElements.iterator(); it.hasNext() == true; ) {
			inputElement = (HTMLInputElement)it.next();
			if (inputElement.getType().equalsIgnoreCase("submit")) {
				return inputElement;
			}
		}
		return null;
	}

	public void clickButtonByName(String name) throws BrowserException {
		// No null check here: a missing button surfaces as NullPointerException, not
		// BrowserException.
		getFormInputByName(name).click();
	}

	public void clickButtonByValue(String value) throws BrowserException {
		// Matches on the "value" attribute, i.e. the button's label.
		clickButtonByAttributeValue("value", value);
	}

	public void clickButtonByAttributeValue(String attrName, String attrValue) throws BrowserException {
		((HTMLInputElement)getElementByAttributeValue(attrName, attrValue)).click();
	}

	public void setFormInputById(String id, String newValue) throws BrowserException {
		// Writes the "value" attribute; a missing element surfaces as NullPointerException.
		getElementById(id).setAttribute("value", newValue);
	}

	public void setFormInputByName(String name, String newValue) throws BrowserException {
		getElementByName(name).setAttribute("value", newValue);
	}

	/**
	 * Sets the "value" attribute of the first element having the given value
	 * for the given attribute.
	 * @param attrName the name of the attribute identifying the input element
	 * @param attrValue the value of that attribute
	 * @param newValue the value to set
	 * @throws BrowserException failed to access the DOM.
	 */
	public void setFormInputByAttributeValue(String attrName, String attrValue, String newValue) throws BrowserException {
		// Sets "value" on the first element matched, whatever its tag; with no match,
		// NullPointerException.
		getElementByAttributeValue(attrName, attrValue).setAttribute("value", newValue);
	}
}
