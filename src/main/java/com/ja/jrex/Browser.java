package com.ja.jrex;

import com.ja.jrex.events.BeforePageLoadedEventSource;
import com.ja.jrex.events.PageLoadedEventSource;

import java.net.URI;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.html2.HTMLAnchorElement;
import org.w3c.dom.html2.HTMLElement;
import org.w3c.dom.html2.HTMLInputElement;
import org.w3c.dom.html2.HTMLMetaElement;
import org.w3c.dom.html2.HTMLOptionElement;

/**
 * The main interface for driving an embedded browser. Every operation throws a single
 * checked exception type, {@link BrowserException}, which may wrap the underlying
 * exception. Client code can therefore catch any browser failure over a whole block
 * without knowing the internal exceptions of the implementation.
 */
public interface Browser extends BeforePageLoadedEventSource, PageLoadedEventSource {

	/**
	 * Make the browser ready to be used.
	 * @throws BrowserException any kind of exception while trying to initialize the
	 * browser.
	 */
	public void start() throws BrowserException;

	/**
	 * Closes the browser.
	 * @throws BrowserException any kind of exception while trying to close the
	 * browser.
	 */
	public void close() throws BrowserException;

	/**
	 * Destroys the browser and releases its resources.
	 * @throws BrowserException any kind of exception while trying to destroy the
	 * browser.
	 */
	public void destroy() throws BrowserException;

	/**
	 * Sets the browser proxy mode.
	 * @param proxyMode the proxyMode to set
	 * @throws BrowserException any kind of exception while trying to set the proxy.
	 */
	public void setProxyMode(ProxyModeEnum proxyMode) throws BrowserException;

	/**
	 * Sets the browser proxy configuration url.
	 * @param proxyConfigUrl the proxy configuration URL to set
	 * @throws BrowserException any kind of exception while trying to set the proxy.
	 */
	public void setProxyConfigUrl(String proxyConfigUrl) throws BrowserException;

	/**
	 * Sets the proxy url and port for the given protocol.
	 * @param protocol the proxy protocol for which we want a URL
	 * @param proxyUrl the url to set to the given proxy protocol
	 * @param proxyPort the port to set to the given proxy protocol
	 * @throws BrowserException any kind of exception while trying to set the proxy.
	 */
	public void setProxyUrlAndPort(ProxyProtocolEnum protocol, String proxyUrl, int proxyPort) throws BrowserException;

	/**
	 * Adds an address that should not be accessed via the proxy.
	 * @param noProxyUrl the url to add
	 * @throws BrowserException any kind of exception while trying to set the proxy.
	 */
	public void addUnproxiedAddress(String noProxyUrl) throws BrowserException;

	/**
	 * Marks the browser as loading a page; to be called before an action that loads
	 * a new page.
	 * @throws BrowserException any kind of exception while preparing for the load.
	 */
	public void prepareForPageLoading() throws BrowserException;

	/**
	 * Waits under the current thread for the browser to complete loading the page.
	 * @throws BrowserException any kind of exception while trying to wait for the
	 * load to be completed
	 */
	public void waitForLoadCompletion() throws BrowserException;

	/**
	 * Same as {@link #waitForLoadCompletion()}, but puts a time limit for the wait.
	 * @param millisTimeOut the number of milliseconds we are ready to wait for the page to load.
	 * @throws BrowserException any kind of exception while trying to wait for the
	 * load to be completed.
	 * @see #waitForLoadCompletion()
	 */
	public void waitForLoadCompletion(long millisTimeOut) throws BrowserException;

	/**
	 * Gets the current page URI being loaded (or loaded)
	 * @return the current URI in URI format.
	 * @throws BrowserException failed to get the URI
	 */
	public URI getCurrentURI() throws BrowserException;

	/**
	 * Load a given page from its URI.
	 * @param uri the URI of the page to load
	 * @throws BrowserException any kind of exception while trying to load the URI.
	 */
	public void loadURI(String uri) throws BrowserException;

	/**
	 * Loads an URI and waits for completion, with prior preparation for page loading.
	 * Same as {@link #prepareForPageLoading()}, {@link #loadURI(String)} then
	 * {@link #waitForLoadCompletion()} all together.
	 * @param uri the URI of the page to load
	 * @throws BrowserException any kind of exception while trying to load the URI.
	 * @see #loadURI(String)
	 */
	public void loadURIAndWaitForCompletion(String uri) throws BrowserException;

	/**
	 * Similar to the browser "back".
	 * @throws BrowserException failed to go back
	 */
	public void goBack() throws BrowserException;

	/**
	 * Similar to the browser "forward".
	 * @throws BrowserException failed to go forward
	 */
	public void goForward() throws BrowserException;

	/**
	 * Re-loads the page that's currently loaded.
	 * @throws BrowserException failed to reload the page.
	 */
	public void reloadPage() throws BrowserException;

	/**
	 * Executes the code from the given script in the context of the current loaded
	 * page.
	 * @param script the script to execute
	 * @return the result
	 * @throws BrowserException a generic exception
	 */
	public Object executeJavascript(String script) throws BrowserException;

	/**
	 * Invokes a JavaScript function defined and loaded in the document.
	 * @param functionName the name of the function to invoke
	 * @param args the arguments for the function
	 * @return the result
	 * @throws BrowserException a generic exception
	 */
	public Object invokeJavascriptFunction(String functionName, Object[] args)	throws BrowserException;

	/**
	 * Gets the DOM of the current page loaded
	 * @return the document DOM representation
	 * @throws BrowserException a generic exception
	 */
	public Document getDOM() throws BrowserException;

	/**
	 * Retrieve an element based on its "id" attribute.
	 * @param elementId the ID of the desired element
	 * @return the element found or null.
	 * @throws BrowserException failed to complete job
	 */
	public Element getElementById(String elementId) throws BrowserException;

	/**
	 * Retrieve elements based on their "name" attribute.
	 * @param elementName the "name" value for filtering.
	 * @return list of elements matching the given name or empty list is none found.
	 * @throws BrowserException failed to complete job
	 */
	public List getElementsByName(String elementName) throws BrowserException;

	/**
	 * Retrieve the first element with the given "name" attribute.
	 * @param elementName the "name" value for filtering.
	 * @return the first element matching the given name or null if none found.
	 * @throws BrowserException failed to complete job
	 */
	public Element getElementByName(String elementName) throws BrowserException;

	/**
	 * Retrieve elements based on their given attribute value.
	 * This is the generic search for the methods {@link #getElementById(String)}
	 * and {@link #getElementByName(String)}.
	 * @param attrName the name of the targeted attribute
	 * @param attrValue the value of the targeted attribute for filtering
	 * @return list of elements matching the given name or empty list is none found.
	 * @throws BrowserException failed to complete job
	 */
	public List getElementsByAttributeValue(String attrName, String attrValue)
	 throws BrowserException;

	/**
	 * Retrieve a single element based on its given attribute value.
	 * This is similar to {@link #getElementByName(String)}, but is the generic search
	 * for it and {@link #getElementById(String)}.
	 * @param attrName the name of the targeted attribute
	 * @param attrValue the value of the targeted attribute for filtering
	 * @return the first element matched or null if no such matches.
	 * @throws BrowserException failed to complete job
	 */
	public Element getElementByAttributeValue(String attrName, String attrValue)
	 throws BrowserException;

	/**
	 * The document base URL against which relative links are resolved.
	 * @return either the value from the HTML "base" element or the address of the
	 * current page.
	 * @throws BrowserException general browser exception such as not having access to
	 * the DOM...
	 */
	public String getBaseURL() throws BrowserException;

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
	public String getElementContentById(String elementId) throws BrowserException;

	/**
	 * Get the textual content of an element given its "name" attribute.
	 * This is mostly a shorcut method for {@link #getElementByName(String)} + retrieving
	 * text (including children) from the returned element.
	 * @param elemName the name attribute of the target element from which we want the
	 * textual content
	 * @return the text content of the specified element or null if no such element found
	 * @throws BrowserException any kind of exception while trying to get the content.
	 * @see #getElementByName(String)
	 */
	public String getElementContentByName(String elemName) throws BrowserException;

	/**
	 * Clicks the given HTML element.
	 * @param element an element in the current page.
	 * @param modifiers the modifier keys held while clicking.
	 * @throws BrowserException any kind of exception while trying to click the element
	 * @see #click(HTMLElement)
	 */
	public void click(HTMLElement element, int modifiers) throws BrowserException;

	/**
	 * <p>Clicks the given HTML element.</p>
	 * This method is concerned only with clicking and no navigation handling (in case
	 * the clicked element creates a link). If page navigation is involved the
	 * {@link Browser#prepareForPageLoading()} should be called before clicking and
	 * {@link Browser#waitForLoadCompletion()} should be called afterwards for
	 * synchronization. You can use the more specific and high-level method
	 * {@link #clickAnchor(HTMLAnchorElement, boolean)} for the complete behavior.
	 * @param element an element in the current page.
	 * @throws BrowserException any kind of exception while trying to click the element
	 */
	public void click(HTMLElement element) throws BrowserException;

	/**
	 * Puts focus on the given element
	 * @see HTMLElement#focus()
	 * @param element the target element
	 * @throws BrowserException -
	 */
	public void focus(Element element) throws BrowserException;

	/**
	 * Presses a key in the browser.
	 * @param keyCode a VK_XXX KeyEvent code
	 * @throws BrowserException -
	 */
	public void pressKey(int keyCode) throws BrowserException;

	/**
	 * If you want to input text to within the document, you should use
	 * {@link #setFormInputByName(String, String)}. This method is used to simulate live user
	 * keystrokes.
	 * @param codes key codes (see VK_XXX constants in KeyEvent) to press.
	 * @throws BrowserException -
	 */
	public void pressKeys(int[] codes) throws BrowserException;

	/**
	 * Gets the meta elements of the current page.
	 * @return a list of {@link HTMLMetaElement} representing the meta elements
	 * in the page loaded
	 * @throws BrowserException general browser exception accesing the DOM...
	 */
	public List getMetaElements() throws BrowserException;

	/**
	 * Gets a "meta" HTML element given its "name" attribute.
	 * @param metaName the name of the targeted meta element
	 * @return the meta element with the given name or null if such
	 * element could not be found.
	 * @throws BrowserException any kind of exception while trying to get the element.
	 */
	public HTMLMetaElement getMetaElement(String metaName) throws BrowserException;

	/**
	 * Gets the first form INPUT element with the given name.
	 * @param name the value for attribute "name" that the element needs to match
	 * @return the element matching the given name or null if none found
	 * @throws BrowserException any kind of exception while trying to get the input.
	 */
	public HTMLInputElement getFormInputByName(String name) throws BrowserException;

	/**
	 * Gets the submit buttons in the current loaded page.
	 * @return list of input elements from the document that are submit buttons
	 * (of form input type=submit).
	 * @throws BrowserException general browser exception such as not having access to
	 * the DOM...
	 */
	public List getSubmitButtons() throws BrowserException;

	/**
	 * Gets the first submit button in the current loaded page.
	 * @return the first input element from the document that is a submit button
	 * (of form input type=submit) or null if none found.
	 * @throws BrowserException general browser exception such as not having access to
	 * the DOM...
	 */
	public HTMLInputElement getSubmitButton() throws BrowserException;

	/**
	 * Clicks the button with the given name.
	 * @throws BrowserException any kind of exception while trying to click the button.
	 */
	public void clickButtonByName(String name) throws BrowserException;

	/**
	 * Clicks the button with the given value.
	 * @throws BrowserException any kind of exception while trying to click the button.
	 */
	public void clickButtonByValue(String value) throws BrowserException;

	/**
	 * Clicks the button having the given value for the given attribute.
	 * @throws BrowserException any kind of exception while trying to click the button.
	 */
	public void clickButtonByAttributeValue(String attrName, String attrValue) throws BrowserException;

	/**
	 * Sets the value for a form input element.
	 * @param inputId the id of the input element in the HTML document
	 * @param value the value to set
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public void setFormInputById(String inputId, String value) throws BrowserException;

	/**
	 * Sets the value for a form input element.
	 * @param inputName the name of the input element in the HTML document
	 * @param value the value to set
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public void setFormInputByName(String inputName, String value) throws BrowserException;

	/**
	 * Sets the value for a form input element given a value for the given attribute.
	 * @param attrName the name of the attribute identifying the input element
	 * @param attrValue attribute value for the input to get
	 * @param value the value to set
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public void setFormInputByAttributeValue(String attrName, String attrValue, String value) throws BrowserException;

	/**
	 * Gets an OPTION element by index from the given option list.
	 * @param selectId the ID of the targeted SELECT element in the HTML document
	 * @param index the index of the option in the list
	 * @return the OPTION element at the given index in the SELECT list.
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLOptionElement getOptionInSelectById(String selectId, int index) throws BrowserException;

	/**
	 * Gets an OPTION element by index from the given option list.
	 * @param selectName the name of the targeted SELECT element in the HTML document
	 * @param index the index of the option in the list
	 * @return the OPTION element at the given index in the SELECT list.
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLOptionElement getOptionInSelectByName(String selectName, int index) throws BrowserException;

	/**
	 * Gets an OPTION element by value from the given option list.
	 * @param selectId the ID of the targeted SELECT element in the HTML document
	 * @param value value for the "value" attribute to get from an option
	 * @return the OPTION element in the SELECT list whose "value" attribute value matches
	 * the given value or null if none found. 
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLOptionElement getOptionInSelectById(String selectId, String value) throws BrowserException;

	/**
	 * Gets an OPTION element by value from the given option list.
	 * @param selectName the name of the targeted SELECT element in the HTML document
	 * @param value value for the "value" attribute to get from an option
	 * @return the OPTION element in the SELECT list whose "value" attribute value matches
	 * the given value or null if none found. 
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLOptionElement getOptionInSelectByName(String selectName, String value) throws BrowserException;

	/**
	 * Gets an anchor (HTMLAnchorElement) from the DOM by given HREF value.
	 * @param href the href value from which the anchor needs to be found.
	 * @return the first anchor found with the given value or null.
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLAnchorElement getAnchorByHrefValue(String href) throws BrowserException;

	/**
	 * Gets a list of anchors (HTMLAnchorElement) from the DOM by given HREF value.
	 * @param url the href value from which the anchors need to be found.
	 * @return a list of anchors found with the given value.
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public List getAnchorsByHrefValue(String url) throws BrowserException;

	/**
	 * Gets the first anchor from the DOM whose text matches the given text.
	 * @param text the text needed to match
	 * @return the first anchor found from the DOM by given text or null.
	 * @throws BrowserException failed to find element or any kind of exception.
	 */
	public HTMLAnchorElement getAnchorByText(String text) throws BrowserException;

	/**
	 * <p>Gets a list of anchors from the DOM that match the given text.
	 * <p>Same as {@link #getAnchorByText(String)}, but returns ALL the anchors.
	 * @param text the text to match
	 * @return list of anchors found from DOM by given text.
	 * @throws BrowserException failed to find element or any kind of exception.
	 * @see #getAnchorByText(String)
	 */
	public List getAnchorsByText(String text) throws BrowserException;

	/**
	 * <p>Clicks an anchor node found in the HTML document.
	 * <p>If the link navigates to a NEW page, pass true for willLoadNewPage so that
	 * {@link #prepareForPageLoading()} gets called before clicking; call
	 * {@link #waitForLoadCompletion()} afterwards.
	 * @param anchor the anchor element to click from the DOM document.
	 * @param willLoadNewPage the new page is expected to be loaded if true, false otherwise.
	 * @throws BrowserException failed to find element or any kind of exception.
	 * @see #clickAnchorByHrefValue(String, boolean)
	 * @see #clickAnchorByText(String, boolean)
	 */
	public void clickAnchor(HTMLAnchorElement anchor, boolean willLoadNewPage) throws BrowserException;

	/**
	 * This method retrieves the anchor element with the given value for the "href" attribute and
	 * calls {@link #clickAnchor(HTMLAnchorElement, boolean)}.
	 * @param url the href attribute of the link to click in the browser.
	 * @param willLoadNewPage the new page is expected to be loaded if true, false otherwise.
	 * @throws BrowserException failed to find element or any kind of exception.
	 * @see #getAnchorByHrefValue(String)
	 * @see #clickAnchor(HTMLAnchorElement, boolean)
	 */
	public void clickAnchorByHrefValue(String url, boolean willLoadNewPage) throws BrowserException;

	/**
	 * This method retrieves the anchor element with the given text and calls
	 * {@link #clickAnchor(HTMLAnchorElement, boolean)}.
	 * Using this method as opposed to {@link #clickAnchorByHrefValue(String, boolean)}
	 * is better for anchors whose href is not meaningful (such as "href=#").
	 * @param text the text to use in retrieving the anchor.
	 * @param willLoadNewPage the new page is expected to be loaded if true, false otherwise.
	 * @throws BrowserException failed to find element or any kind of exception.
	 * @see #getAnchorByText(String)
	 * @see #clickAnchor(HTMLAnchorElement, boolean)
	 */
	public void clickAnchorByText(String text, boolean willLoadNewPage) throws BrowserException;

}
