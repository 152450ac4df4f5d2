// Shared by the three graph pages (home, dayDetail, sleep): SVG element helpers.
var SVG_NS = "http://www.w3.org/2000/svg";

function el(name, attrs, text) {
  var node = document.createElementNS(SVG_NS, name);
  for (var key in attrs) { node.setAttribute(key, attrs[key]); }
  if (text !== undefined) { node.textContent = text; }
  return node;
}

function clear() {
  var svg = document.getElementById("graph");
  while (svg.firstChild) { svg.removeChild(svg.firstChild); }
  return svg;
}
